/*
 * Callback that wraps the RiskScoreEventContributorModel list and its Boolean in UIState.Success,
 * then assigns that state to riskScoreEventContributor.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.RiskScoreEventContributorModel

internal class RiskScoreEventContributorSuccessCallback(private val viewModel: RiskViewModel) :
    (List<RiskScoreEventContributorModel>, Boolean) -> Unit {
    override fun invoke(data: List<RiskScoreEventContributorModel>, flag: Boolean) {
        viewModel.riskScoreEventContributor.value = UIState.Success(data, flag)
    }
}
