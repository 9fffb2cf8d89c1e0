/*
 * Success callback that stores the location list and its before-date flag as UIState.Success in
 * _topRiskyLocationCityData. Unlike TopRiskyLocationDataSuccess, it starts no further fetch.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel

class TopRiskyLocationCityDataSuccess(
    private val viewModel: RiskViewModel
) : (List<TopRiskyLocationDataModel>, Boolean) -> Unit {
    override fun invoke(topRiskyLocationData: List<TopRiskyLocationDataModel>, isTrendDataBeforeStartDate: Boolean) {
        viewModel._topRiskyLocationCityData.value = UIState.Success(topRiskyLocationData, isTrendDataBeforeStartDate)
    }
}
