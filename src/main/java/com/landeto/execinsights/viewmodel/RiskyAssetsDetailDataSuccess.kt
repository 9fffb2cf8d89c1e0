/*
 * Success callback that puts the asset detail list and its before-date flag into riskyAssetDetail
 * as UIState.Success; RiskyAssetsDetailDataError writes the same field on failure.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskAssetDetailModel

class RiskyAssetsDetailDataSuccess(
    private val viewModel: RiskViewModel
) : (List<RiskAssetDetailModel>, Boolean) -> Unit {
    override fun invoke(riskyAssetsDetailData: List<RiskAssetDetailModel>, isRiskyAssetsFoundBeforeDate: Boolean) {
        viewModel.riskyAssetDetail.value = UIState.Success(riskyAssetsDetailData, isRiskyAssetsFoundBeforeDate)
    }
}
