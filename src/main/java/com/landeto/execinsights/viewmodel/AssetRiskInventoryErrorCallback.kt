/*
 * Implements (RootError) -> Unit by setting the view model's assetRiskInventory to UIState.Error
 * holding the given error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class AssetRiskInventoryErrorCallback(private val viewModel: RiskViewModel) :
    (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel.assetRiskInventory.value = UIState.Error(error)
    }
}
