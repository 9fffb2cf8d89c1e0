/*
 * Adapts the view model's top risky location fetch into a no-argument callback object.
 */
package com.landeto.execinsights.android.ui.screens.risk

import com.landeto.execinsights.viewmodel.RiskViewModel

class FetchTopRiskyLocationDataAction(private val viewModel: RiskViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchTopRiskyLocationData()
    }
}
