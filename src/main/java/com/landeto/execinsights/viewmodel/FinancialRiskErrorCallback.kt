/*
 * Callable error handler that assigns UIState.Error wrapping the given RootError to
 * _financialRiskData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class FinancialRiskErrorCallback(private val viewModel: RiskViewModel) :
    (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._financialRiskData.value = UIState.Error(error)
    }
}
