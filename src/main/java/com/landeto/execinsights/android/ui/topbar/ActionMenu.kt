/*
 * Lays out a top bar's actions. ActionsMenu asks splitMenuItems to pick up to maxVisibleItems
 * AlwaysShown icon items and draws each one as a tinted IconButton. Every other item goes into a
 * dropdown behind one overflow button. The caller owns the open state: isOpen drives the dropdown,
 * and every open, close or overflow pick goes through onToggleOverflow.
 */
package com.landeto.execinsights.android.ui.topbar

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.landeto.execinsights.android.theme.IconResource

/**
 * An entry of the top bar's action menu.
 */
sealed interface ActionMenuItem {
    val title: String
    val onClick: () -> Unit

    /**
     * Items that carry an icon; only their AlwaysShown kind can become a button.
     */
    sealed interface IconMenuItem : ActionMenuItem {
        val contentDescription: String?
        val icon: IconResource
        /**
         * Color.Unspecified makes the button fall back to LocalContentColor.
         */
        val contentTint: Color
        val iconStyle: ActionBarIconStyle

        class AlwaysShown(
            override val title: String,
            override val contentDescription: String?,
            override val icon: IconResource,
            override val contentTint: Color = Color.Unspecified,
            override val iconStyle: ActionBarIconStyle = ActionBarIconStyle.Default,
            override val onClick: () -> Unit,
        ) : IconMenuItem
    }
}

/**
 * Icon items up to maxIcons show as buttons; the rest go to the overflow menu behind the more icon.
 */
@Composable
fun ActionsMenu(
    items: List<ActionMenuItem>,
    isOpen: Boolean,
    onToggleOverflow: () -> Unit,
    maxVisibleItems: Int,
) {
    val menuItems = splitMenuItems(items, maxVisibleItems)
    menuItems.alwaysShownItems.forEach { item ->
        IconButton(onClick = item.onClick) {
            val tint = item.contentTint.takeOrElse { LocalContentColor.current }
            // Outline draws a 1 dp circle border in the same tint as the icon.
            val modifier = if (item.iconStyle == ActionBarIconStyle.Outline)
                Modifier.border(1.dp, tint, CircleShape) else Modifier
            val imageVector = item.icon.imageVector
            // A vector icon wins; resID is read only when imageVector is null.
            if (imageVector != null) {
                Icon(imageVector, item.contentDescription, modifier, tint)
            } else {
                Icon(painterResource(item.icon.resID), item.contentDescription, modifier, tint)
            }
        }
    }
    if (menuItems.overflowItems.isNotEmpty()) {
        IconButton(onClick = onToggleOverflow, content = `ComposableSingletons$ActionMenuKt`.`lambda-1`)
        // A tap outside the menu also calls onToggleOverflow, and so does a picked item before its
        // own onClick runs.
        DropdownMenu(expanded = isOpen, onDismissRequest = onToggleOverflow) {
            menuItems.overflowItems.forEach { item ->
                DropdownMenuItem(text = { Text(item.title) }, onClick = {
                    onToggleOverflow()
                    item.onClick()
                })
            }
        }
    }
}

private fun splitMenuItems(items: List<ActionMenuItem>, maxVisibleItems: Int): MenuItems {
    // Example: items A (AlwaysShown), B (another kind), C and D (AlwaysShown) with maxVisibleItems
    // 2 give buttons A and C and overflow B and D. A negative maxVisibleItems makes take throw.
    val alwaysShown = items.filterIsInstance<ActionMenuItem.IconMenuItem.AlwaysShown>().take(maxVisibleItems)
    // Subtraction removes by equality and keeps the order of items for the overflow.
    return MenuItems(alwaysShownItems = alwaysShown, overflowItems = items - alwaysShown.toSet())
}
