/*
 * Callback that stores the RiskAlertOngoingDataModel list and its Boolean, unchanged, into
 * _historyRiskAlertData as UIState.Success.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel

internal class HistoryRiskAlertSuccessCallback(private val viewModel: RiskViewModel) :
    (List<RiskAlertOngoingDataModel>, Boolean) -> Unit {
    override fun invoke(data: List<RiskAlertOngoingDataModel>, flag: Boolean) {
        viewModel._historyRiskAlertData.value = UIState.Success(data, flag)
    }
}
