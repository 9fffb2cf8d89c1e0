/*
 * A RootError callback that sets _stagesOfBreachAllContributingFactorData to UIState.Error,
 * leaving _stagesOfBreachContributingFactorData unchanged.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class StageOfBreachAllContributingFactorDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._stagesOfBreachAllContributingFactorData.value = UIState.Error(error)
    }
}
