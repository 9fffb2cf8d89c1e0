/*
 * Success callback that wraps the factor list and before-date flag in UIState.Success and stores
 * it in _stagesOfBreachContributingFactorData, the field StageOfBreachContributingFactorDataError
 * overwrites on failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel

class StageOfBreachContributingFactorDataSuccess(
    private val viewModel: RiskViewModel
) : (List<StageOfBreachContributingFactorDataModel>, Boolean) -> Unit {
    override fun invoke(factorData: List<StageOfBreachContributingFactorDataModel>, factorTrendDataBeforeDate: Boolean) {
        viewModel._stagesOfBreachContributingFactorData.value = UIState.Success(factorData, factorTrendDataBeforeDate)
    }
}
