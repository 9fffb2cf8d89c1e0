/*
 * Adapts the view model's risk alert fetch into a no-argument callback.
 */
package com.landeto.execinsights.android.ui.screens.risk

import com.landeto.execinsights.viewmodel.RiskViewModel

class FetchRiskAlertDataAction(private val viewModel: RiskViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchRiskAlertData()
    }
}
