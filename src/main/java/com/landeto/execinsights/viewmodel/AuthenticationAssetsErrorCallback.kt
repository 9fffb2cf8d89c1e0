/*
 * Implements (RootError) -> Unit by setting authenticatedAssetsData on the view model to
 * UIState.Error holding the received error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class AuthenticationAssetsErrorCallback(private val viewModel: RiskViewModel) :
    (RootError) -> Unit {
    override fun invoke(error: RootError) {
        viewModel.authenticatedAssetsData.value = UIState.Error(error)
    }
}
