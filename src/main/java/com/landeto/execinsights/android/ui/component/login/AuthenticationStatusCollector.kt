/*
 * Collects authentication UI states and hands each one to handleAuthenticationStatus with the
 * navigation controller and login view model. An error state also turns the shared resend flag
 * back on.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.landeto.execinsights.data.response.AuthenticationResponse
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.UIState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes authentication states to handleAuthenticationStatus
 * and re-enables resending the code on error.
 */
internal class AuthenticationStatusCollector constructor(
    private val navController: NavHostController,
    private val loginViewModel: LoginViewModel,
    private val resendEnable: MutableState<Boolean>
) : FlowCollector<UIState<AuthenticationResponse?>> {

    override suspend fun emit(value: UIState<AuthenticationResponse?>) {
        handleAuthenticationStatus(value, navController, loginViewModel)
        if (value is UIState.Error) {
            // Lets the user ask for a new code after a failed attempt.
            resendEnable.value = true
        }

    }

}
