/*
 * Success callback that takes one factor detail model, not a list, and stores it with its
 * before-date flag as UIState.Success in _stagesOfBreachContributingFactorDetailData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.StageOfBreachFactorDetailModel

class StageOfBreachContributingFactorDetailDataSuccess(
    private val viewModel: RiskViewModel
) : (StageOfBreachFactorDetailModel, Boolean) -> Unit {
    override fun invoke(factorDetailData: StageOfBreachFactorDetailModel, factorDetailTrendDataBeforeDate: Boolean) {
        viewModel._stagesOfBreachContributingFactorDetailData.value = UIState.Success(factorDetailData, factorDetailTrendDataBeforeDate)
    }
}
