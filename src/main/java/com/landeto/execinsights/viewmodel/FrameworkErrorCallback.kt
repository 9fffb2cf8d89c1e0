/*
 * Callable error handler that puts the received RootError, wrapped in UIState.Error, into
 * _riskFrameworkData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class FrameworkErrorCallback(private val viewModel: RiskViewModel) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._riskFrameworkData.value = UIState.Error(error)
    }
}
