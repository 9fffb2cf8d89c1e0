/*
 * Pairs the top-bar icon items that are always shown with the items moved to overflow.
 */
package com.landeto.execinsights.android.ui.topbar

internal data class MenuItems(
    val alwaysShownItems: List<ActionMenuItem.IconMenuItem>,
    val overflowItems: List<ActionMenuItem>
)
