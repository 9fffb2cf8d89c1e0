/*
 * Callback that publishes a list of AssetRiskInventoryResponse, with its Boolean passed through
 * unchanged, as UIState.Success on assetRiskInventory.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse

internal class AssetRiskInventorySuccessCallback(private val viewModel: RiskViewModel) :
    (List<AssetRiskInventoryResponse>, Boolean) -> Unit {
    override fun invoke(data: List<AssetRiskInventoryResponse>, flag: Boolean) {
        viewModel.assetRiskInventory.value = UIState.Success(data, flag)
    }
}
