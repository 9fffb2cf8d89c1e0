/*
 * Publishes ongoing alerts as UIState.Success and copies the raw list into _filterAlertData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskAlertOngoingDataModel

internal class RiskAlertSuccessCallback(private val viewModel: RiskViewModel) :
    (List<RiskAlertOngoingDataModel>, Boolean) -> Unit {
    override fun invoke(data: List<RiskAlertOngoingDataModel>, flag: Boolean) {
        viewModel._ongoingRiskAlertData.value = UIState.Success(data, flag)
        viewModel._filterAlertData.value = data
        // Called last, so the history fetch begins only after both ongoing-alert fields hold the
        // new data.
        viewModel.fetchHistoryRiskAlertData()
    }
}
