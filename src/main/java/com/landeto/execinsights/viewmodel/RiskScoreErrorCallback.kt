/*
 * Callable error handler that assigns UIState.Error wrapping the given RootError to
 * _riskScoreData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class RiskScoreErrorCallback(private val viewModel: RiskViewModel) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._riskScoreData.value = UIState.Error(error)
    }
}
