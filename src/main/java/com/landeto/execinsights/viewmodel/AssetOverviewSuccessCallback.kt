/*
 * Acts as a two-argument callback that wraps the grouped AssetOverviewModel map and its Boolean in
 * UIState.Success, then assigns it to assetOverviewData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.AssetOverviewModel

internal class AssetOverviewSuccessCallback(private val viewModel: RiskViewModel) :
    (Map<String, List<AssetOverviewModel>>, Boolean) -> Unit {
    override fun invoke(data: Map<String, List<AssetOverviewModel>>, flag: Boolean) {
        viewModel.assetOverviewData.value = UIState.Success(data, flag)
    }
}
