/*
 * Makes the popUpTo target inclusive, so that destination is removed as well.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.PopUpToBuilder

internal object LogoutPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
