/*
 * Implements (RootError) -> Unit by setting _historyRiskAlertData to UIState.Error carrying the
 * given error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class HistoryRiskAlertErrorCallback(private val viewModel: RiskViewModel) :
    (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._historyRiskAlertData.value = UIState.Error(error)
    }
}
