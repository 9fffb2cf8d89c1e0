/*
 * Clears the focus held by the given FocusManager whenever it is invoked with a tap offset,
 * ignoring the offset.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class ClearFocusOnTap(private val focusManager: FocusManager) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
