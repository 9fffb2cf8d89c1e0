package com.landeto.execinsights.android.ui.component.login

/**
 * No-op default callback for HandleRegistrationResponse.
 */
internal class RegistrationNoOpCallback : (Boolean) -> Unit {
    /**
     * It ignores the flag, for callers that need no registration result.
     */
    override fun invoke(p1: Boolean) {}
}
