/*
 * Sets inclusive on a popUpTo call, so its target destination is popped too.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.PopUpToBuilder

internal object NavigateBackToLoginPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
