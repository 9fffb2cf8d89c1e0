/*
 * A RootError callback that sets the view model's _riskYourEntitiesDataState to UIState.Error
 * holding the failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class RiskYourEntityDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._riskYourEntitiesDataState.value = UIState.Error(error)
    }
}
