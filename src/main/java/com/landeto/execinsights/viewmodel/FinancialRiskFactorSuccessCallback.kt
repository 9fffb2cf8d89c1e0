/*
 * Callback that publishes the FinancialRiskFactorData list, together with its Boolean passed
 * through untouched, as UIState.Success on _financialRiskFactorData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.FinancialRiskFactorData

internal class FinancialRiskFactorSuccessCallback(private val viewModel: RiskViewModel) :
    (List<FinancialRiskFactorData>, Boolean) -> Unit {
    override fun invoke(data: List<FinancialRiskFactorData>, flag: Boolean) {
        viewModel._financialRiskFactorData.value = UIState.Success(data, flag)
    }
}
