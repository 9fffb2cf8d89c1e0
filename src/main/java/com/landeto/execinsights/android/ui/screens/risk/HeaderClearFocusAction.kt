package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

/**
 * A SAM (Single Abstract Method) class that implements the tap handler in [HeaderUI].
 * Clears the focus from any focused component when the header area is tapped.
 * @param focusManager A [FocusManager] instance used to clear focus.
 */
internal class HeaderClearFocusAction(
    private val focusManager: FocusManager
) : (Offset) -> Unit {

    /**
     * Handles `operator invoke(offset: Offset)`.
     *
     * Clears the current focus by calling [focusManager.clearFocus].
     * The [offset] is ignored as the action is independent of the tap coordinates.
     */
    override fun invoke(offset: Offset) {
        // The tap offset is ignored, so a tap anywhere in the header clears focus. With the
        // default force = false, a component that has captured focus keeps it.
        focusManager.clearFocus()
    }
}
