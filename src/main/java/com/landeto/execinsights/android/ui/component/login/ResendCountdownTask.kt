package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import java.util.Timer
import java.util.TimerTask

/**
 * Timer task that counts down remaining time for resend OTP.
 * Enables resend button when countdown completes.
 */
class ResendCountdownTask internal constructor(
    private val timer: Timer,
    private val onTimerFinished: (Boolean) -> Unit,
    private val timeRemainingDelegate: MutableLongState,
    private val resendEnabledDelegate: MutableState<Boolean>
) : TimerTask() {

    override fun run() {
        // Each run takes off one unit. Starting from 3, three runs decrement it and the fourth run
        // finishes.
        if (timeRemainingDelegate.longValue > 0) {
            timeRemainingDelegate.longValue -= 1
        } else {
            // Cancelling stops further runs, so the re-enable and callback below happen once.
            timer.cancel()
            resendEnabledDelegate.value = true
            onTimerFinished(true)
        }
    }
}
