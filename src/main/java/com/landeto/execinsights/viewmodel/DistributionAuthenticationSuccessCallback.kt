/*
 * Function object receiving DistributionByAuthEntry items plus a Boolean and publishing both,
 * unchanged, as UIState.Success on the view model's distributionAuthenticationData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.DistributionByAuthEntry

internal class DistributionAuthenticationSuccessCallback(private val viewModel: RiskViewModel) :
    (List<DistributionByAuthEntry>, Boolean) -> Unit {
    override fun invoke(data: List<DistributionByAuthEntry>, flag: Boolean) {
        viewModel.distributionAuthenticationData.value = UIState.Success(data, flag)
    }
}
