/*
 * Callback that wraps a single RiskFrameworkDataModel and its Boolean in UIState.Success and
 * assigns it to _riskFrameworkData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskFrameworkDataModel

internal class FrameworkSuccessCallback(private val viewModel: RiskViewModel) :
    (RiskFrameworkDataModel, Boolean) -> Unit {
    override fun invoke(data: RiskFrameworkDataModel, flag: Boolean) {
        viewModel._riskFrameworkData.value = UIState.Success(data, flag)
    }
}
