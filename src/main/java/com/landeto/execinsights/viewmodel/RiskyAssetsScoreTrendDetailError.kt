/*
 * A RootError callback that sets the view model's riskyAssetDetailTrend state to UIState.Error
 * holding the failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class RiskyAssetsScoreTrendDetailError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel.riskyAssetDetailTrend.value = UIState.Error(error)
    }
}
