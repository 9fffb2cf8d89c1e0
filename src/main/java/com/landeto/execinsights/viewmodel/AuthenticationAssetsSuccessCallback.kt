/*
 * Callback that wraps the AuthenticatedAssetsModel list and its Boolean, unchanged, in
 * UIState.Success and assigns the result to authenticatedAssetsData.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.risk.AuthenticatedAssetsModel

internal class AuthenticationAssetsSuccessCallback(private val viewModel: RiskViewModel) :
    (List<AuthenticatedAssetsModel>, Boolean) -> Unit {
    override fun invoke(data: List<AuthenticatedAssetsModel>, flag: Boolean) {
        viewModel.authenticatedAssetsData.value = UIState.Success(data, flag)
    }
}
