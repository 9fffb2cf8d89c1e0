package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.NavOptionsBuilder

/**
 * `popUpTo(0) { inclusive = true }` navigation options that clear the whole
 * back stack before navigating.
 */
internal object PopUpToRootOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // Inclusive also pops the matched entry, so no earlier destination remains.
        navOptions.popUpTo(0) { inclusive = true }
    }
}
