package com.landeto.execinsights.android.ui.component.login

/**
 * No-op default callback for ResendCodeClickableText.
 */
internal class ResendNoOpCallback : (Boolean) -> Unit {
    /**
     * It ignores the flag, for callers that need no finished notice.
     */
    override fun invoke(p1: Boolean) {}
}
