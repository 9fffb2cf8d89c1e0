/*
 * Creates a fresh Compose MutableState set to false on each call, giving every caller its own
 * independent flag.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowErrorStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
