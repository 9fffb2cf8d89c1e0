/*
 * Implements (RootError) -> Unit by assigning UIState.Error with the received error to
 * _financialRiskFactorData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class FinancialRiskFactorErrorCallback(private val viewModel: RiskViewModel) :
    (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel._financialRiskFactorData.value = UIState.Error(error)
    }
}
