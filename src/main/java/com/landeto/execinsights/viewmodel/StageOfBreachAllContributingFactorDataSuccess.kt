/*
 * Success callback that stores the factor list and its before-date flag as UIState.Success in
 * _stagesOfBreachAllContributingFactorData. It takes the same input types as
 * StageOfBreachContributingFactorDataSuccess but writes a different field.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel

class StageOfBreachAllContributingFactorDataSuccess(
    private val viewModel: RiskViewModel
) : (List<StageOfBreachContributingFactorDataModel>, Boolean) -> Unit {
    override fun invoke(factorData: List<StageOfBreachContributingFactorDataModel>, factorTrendDataBeforeDate: Boolean) {
        viewModel._stagesOfBreachAllContributingFactorData.value = UIState.Success(factorData, factorTrendDataBeforeDate)
    }
}
