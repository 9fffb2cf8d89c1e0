/*
 * Success callback that stores the location list and flag as UIState.Success in
 * _topRiskyLocationData, then calls fetchTopRiskyLocationCityData on the view model.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel

class TopRiskyLocationDataSuccess(
    private val viewModel: RiskViewModel
) : (List<TopRiskyLocationDataModel>, Boolean) -> Unit {
    override fun invoke(topRiskyLocationData: List<TopRiskyLocationDataModel>, isTrendDataBeforeStartDate: Boolean) {
        viewModel._topRiskyLocationData.value = UIState.Success(topRiskyLocationData, isTrendDataBeforeStartDate)
        // Runs only after the success state is set, so each successful location load is followed
        // by a city fetch.
        viewModel.fetchTopRiskyLocationCityData()
    }
}
