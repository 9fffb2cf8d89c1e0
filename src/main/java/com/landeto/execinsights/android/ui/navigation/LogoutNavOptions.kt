package com.landeto.execinsights.android.ui.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options used on logout: clears the whole back stack.
 */
object LogoutNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        // Destination id 0, popped inclusively through LogoutPopUpTo.
        p1.popUpTo(0, LogoutPopUpTo)
    }
}
