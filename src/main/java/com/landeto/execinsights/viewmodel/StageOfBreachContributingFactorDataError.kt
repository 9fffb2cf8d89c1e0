/*
 * A RootError callback that sets _stagesOfBreachContributingFactorData to UIState.Error, leaving
 * _stagesOfBreachAllContributingFactorData unchanged.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class StageOfBreachContributingFactorDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._stagesOfBreachContributingFactorData.value = UIState.Error(error)
    }
}
