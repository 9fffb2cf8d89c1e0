/*
 * Callback taking one RiskScoreData and a Boolean and storing both as UIState.Success in
 * _riskScoreData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskScoreData

internal class RiskScoreSuccessCallback(private val viewModel: RiskViewModel) :
    (RiskScoreData, Boolean) -> Unit {
    override fun invoke(data: RiskScoreData, flag: Boolean) {
        viewModel._riskScoreData.value = UIState.Success(data, flag)
    }
}
