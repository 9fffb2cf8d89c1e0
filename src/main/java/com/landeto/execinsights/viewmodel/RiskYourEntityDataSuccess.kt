/*
 * Success callback that writes the entity list and its before-date flag into
 * _riskYourEntitiesDataState as UIState.Success, the same field RiskYourEntityDataError sets on
 * failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskEntityDataModel

class RiskYourEntityDataSuccess(
    private val viewModel: RiskViewModel
) : (List<RiskEntityDataModel>, Boolean) -> Unit {
    override fun invoke(riskyEntitiesData: List<RiskEntityDataModel>, isRiskyEntityDataBeforeDate: Boolean) {
        viewModel._riskYourEntitiesDataState.value = UIState.Success(riskyEntitiesData, isRiskyEntityDataBeforeDate)
    }
}
