package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the login screen's error visibility state, initially hidden.
 */
internal class LoginShowErrorState : () -> MutableState<Boolean> {
    /**
     * Each call returns a new state, so callers must keep the instance.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
