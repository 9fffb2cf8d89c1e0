/*
 * Adapts the view model's stage of breach fetch into a no-argument callback object.
 */
package com.landeto.execinsights.android.ui.screens.risk

import com.landeto.execinsights.viewmodel.RiskViewModel

class FetchStageOfBreachDataAction(private val viewModel: RiskViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchStageOfBreachData()
    }
}
