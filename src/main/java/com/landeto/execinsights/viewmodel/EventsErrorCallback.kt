/*
 * Callable error handler that writes the received RootError, as UIState.Error, into the view
 * model's _riskEventData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class EventsErrorCallback(private val viewModel: RiskViewModel) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._riskEventData.value = UIState.Error(error)
    }
}
