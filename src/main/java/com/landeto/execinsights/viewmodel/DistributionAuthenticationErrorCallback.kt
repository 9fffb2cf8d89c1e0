/*
 * Function object taking a RootError and replacing distributionAuthenticationData's current value
 * with UIState.Error wrapping that error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class DistributionAuthenticationErrorCallback(private val viewModel: RiskViewModel) :
    (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel.distributionAuthenticationData.value = UIState.Error(error)
    }
}
