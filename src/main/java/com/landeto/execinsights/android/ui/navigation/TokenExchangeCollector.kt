/*
 * Reacts to each state of a token refresh flow. On success it stores the new access token and
 * reports the change. On error it logs the failure and logs the user out. The
 * refresh_token_in_progress flag in SecuredPreferences is cleared on both success and error.
 * Loading leaves everything as it is.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.navigation.NavHostController

import com.landeto.execinsights.android.viewmodel.OneIdViewModel
import com.landeto.execinsights.base.SecuredPreferences
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState

import kotlinx.coroutines.flow.FlowCollector

class TokenExchangeCollector(
    private val loginViewModel: LoginViewModel,
    private val oneIdViewModel: OneIdViewModel,
    private val navController: NavHostController
) : FlowCollector<UIState<Pair<String, String?>>> {
    override suspend fun emit(it: UIState<Pair<String, String?>>) {
        if (it is UIState.Loading) {
            // DO NOTHING
        } else if (it is UIState.Success) {
            it.data.first?.let { token ->
                SecuredPreferences.saveValue("refresh_token_in_progress", false)
                SecuredPreferences.saveValue("access_token", token)
            }
            // This runs after the token is saved, so the new value is already stored when the
            // change is reported.
            loginViewModel.updateTokenChangeInfo(true)
            oneIdViewModel.resetOneIdExpiryError()
        } else if (it is UIState.Error) {
            loginViewModel.startChildSpan("Refresh Token failed - Logout")
            // Set the semaphore to false again
            SecuredPreferences.saveValue("refresh_token_in_progress", false)
            // The flag is cleared first, so logout runs with no refresh still marked as in
            // progress.
            logoutUser(oneIdViewModel, loginViewModel, navController)
        }
    }
}
