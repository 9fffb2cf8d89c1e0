package com.landeto.execinsights.android.ui.component.login

import androidx.navigation.PopUpToBuilder

/**
 * Makes the popUpTo navigation option inclusive.
 */
internal class PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        // Inclusive also removes the popUpTo destination itself, not only entries above it.
        popUpToBuilder.inclusive = true
    }
}
