/*
 * A no-argument callback that empties the email field by setting its shared state to an empty
 * string.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableState

/**
 * Clears the email input field text.
 */
internal class ClearEmailFieldAction(
    private val emailFieldDelegate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        emailFieldDelegate.value = ""
    }
}
