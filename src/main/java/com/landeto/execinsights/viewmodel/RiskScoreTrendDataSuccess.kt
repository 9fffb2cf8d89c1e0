/*
 * Success callback that writes the trend list and the before-date flag, unchanged, into
 * _riskScoreTrend as UIState.Success; RiskScoreTrendDataError overwrites that same field on
 * failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskTrendData

class RiskScoreTrendDataSuccess(
    private val viewModel: RiskViewModel
) : (List<RiskTrendData>, Boolean) -> Unit {
    override fun invoke(riskScoreTrendData: List<RiskTrendData>, isFirstTrendDataBeforeDate: Boolean) {
        viewModel._riskScoreTrend.value = UIState.Success(riskScoreTrendData, isFirstTrendDataBeforeDate)
    }
}
