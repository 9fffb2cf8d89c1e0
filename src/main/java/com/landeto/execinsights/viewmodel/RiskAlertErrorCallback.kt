/*
 * Callable error handler that sets _ongoingRiskAlertData to UIState.Error with the received
 * RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class RiskAlertErrorCallback(private val viewModel: RiskViewModel) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._ongoingRiskAlertData.value = UIState.Error(error)
    }
}
