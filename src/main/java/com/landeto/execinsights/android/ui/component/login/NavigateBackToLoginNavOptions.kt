/*
 * Builds navigation options that pop up to destination id 0, with the inclusive flag set by
 * NavigateBackToLoginPopUpTo.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.NavOptionsBuilder

internal object NavigateBackToLoginNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(0, NavigateBackToLoginPopUpTo)
    }
}
