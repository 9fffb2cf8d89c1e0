/*
 * A RootError callback that sets the view model's _topRiskyLocationCityData to UIState.Error
 * holding the failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class TopRiskyLocationCityDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._topRiskyLocationCityData.value = UIState.Error(error)
    }
}
