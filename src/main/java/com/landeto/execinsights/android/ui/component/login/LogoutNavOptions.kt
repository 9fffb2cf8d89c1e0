/*
 * Navigation options lambda that pops the back stack up to destination id 0, with LogoutPopUpTo
 * configuring the pop.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.NavOptionsBuilder

internal object LogoutNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            id = 0,
            popUpToBuilder = LogoutPopUpTo,
        )
    }
}
