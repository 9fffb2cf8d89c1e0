package com.landeto.execinsights.android.ui.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Makes the logout pop-up also remove the destination it pops up to.
 */
object LogoutPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        // Inclusive also pops the popUpTo target, not only the entries above it.
        p1.inclusive = true
    }
}
