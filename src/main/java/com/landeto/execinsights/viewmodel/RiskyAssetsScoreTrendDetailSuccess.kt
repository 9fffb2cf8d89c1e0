/*
 * Success callback that takes a single trend model rather than a list and stores it with the
 * before-date flag as UIState.Success in riskyAssetDetailTrend. RiskyAssetsScoreTrendDetailError
 * writes to the same field.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskAssetDetailTrendModel

class RiskyAssetsScoreTrendDetailSuccess(
    private val viewModel: RiskViewModel
) : (RiskAssetDetailTrendModel, Boolean) -> Unit {
    override fun invoke(riskyAssetsTrendDetailData: RiskAssetDetailTrendModel, assetsTrendDetailDataHasDateBefore: Boolean) {
        viewModel.riskyAssetDetailTrend.value = UIState.Success(riskyAssetsTrendDetailData, assetsTrendDetailDataHasDateBefore)
    }
}
