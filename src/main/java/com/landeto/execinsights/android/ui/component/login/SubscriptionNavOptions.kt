package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation option to clear the entire backstack.
 */
internal class SubscriptionNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // With inclusive, the matched entry is popped too, leaving no earlier entries behind.
        navOptionsBuilder.popUpTo(0, PopUpToInclusive())
    }
}
