/*
 * Callback taking a single FinancialRiskData object and a Boolean and storing both in
 * _financialRiskData as UIState.Success.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.FinancialRiskData

internal class FinancialRiskSuccessCallback(private val viewModel: RiskViewModel) :
    (FinancialRiskData, Boolean) -> Unit {
    override fun invoke(data: FinancialRiskData, flag: Boolean) {
        viewModel._financialRiskData.value = UIState.Success(data, flag)
    }
}
