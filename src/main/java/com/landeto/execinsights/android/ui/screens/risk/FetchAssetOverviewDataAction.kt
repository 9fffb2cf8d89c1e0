/*
 * Adapts the view model's asset overview fetch into a plain no-argument callback object.
 */
package com.landeto.execinsights.android.ui.screens.risk

import com.landeto.execinsights.viewmodel.RiskViewModel

class FetchAssetOverviewDataAction(private val viewModel: RiskViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchAssetOverviewData()
    }
}
