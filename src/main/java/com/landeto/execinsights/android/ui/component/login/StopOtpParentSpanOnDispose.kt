/*
 * Ends the login view model's parent span when the effect is disposed, pairing with the
 * startParentSpan call made before navigating to OTP.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.DisposableEffectResult

import com.landeto.execinsights.viewmodel.LoginViewModel

/**
 * Stops parent span on OTP screen disposal.
 */
class StopOtpParentSpanOnDispose(
    private val loginViewModel: LoginViewModel
) : DisposableEffectResult {
    override fun dispose() {
        loginViewModel.stopParentSpan()
    }
}
