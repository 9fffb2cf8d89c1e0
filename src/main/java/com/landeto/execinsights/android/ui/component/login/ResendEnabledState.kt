package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the OTP screen's resend state, initially enabled.
 */
internal class ResendEnabledState : () -> MutableState<Boolean> {
    /**
     * It starts true, so resend is available before any countdown runs.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
