/*
 * A RootError callback that sets _stagesOfBreachContributingFactorDetailData to UIState.Error
 * holding the failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class StageOfBreachContributingFactorDetailDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._stagesOfBreachContributingFactorDetailData.value = UIState.Error(error)
    }
}
