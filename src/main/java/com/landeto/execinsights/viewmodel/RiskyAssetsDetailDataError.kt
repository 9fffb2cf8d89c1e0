/*
 * A RootError callback that sets the view model's riskyAssetDetail state to UIState.Error holding
 * the failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class RiskyAssetsDetailDataError(
    private val viewModel: RiskViewModel
) : (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel.riskyAssetDetail.value = UIState.Error(error)
    }
}
