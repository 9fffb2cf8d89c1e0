/*
 * Draws a Material 3 top app bar whose content is read entirely from an AppBarState on each
 * composition. The title appears only when its string is non-empty, the navigation button only
 * when an icon is supplied, and actions are handed to ActionsMenu together with an expanded flag
 * that this composable owns and toggles.
 */
package com.landeto.execinsights.android.ui.topbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun AppActionBar(
    actionBarState: AppBarState,
    modifier: Modifier = Modifier
) {
    // Held with remember so it survives recomposition but resets to collapsed when the bar leaves
    // the composition; ActionsMenu gets its current value and a lambda that flips it, so each call
    // opens a closed menu or closes an open one.
    var menuExpanded by remember { mutableStateOf(false) }

    // Only the title color comes from the state; the container and action icon colors are fixed to
    // white and black.
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = actionBarState.getColor(),
            actionIconContentColor = Color.Black,
        ),
        title = {
            val title = actionBarState.getTitle()
            if (title.isNotEmpty())
                Text(
                    text = title,
                    fontFamily = FontType.interBold,
                    textAlign = actionBarState.getHeaderAlign(),
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_top_bar_text))
                        .fillMaxWidth()
                )
        },
        modifier = modifier,
        navigationIcon = {
            val navigationIcon = actionBarState.getNavigationIcon()
            val onNavigationIconClick = actionBarState.getOnNavigationIconClick()
            if (navigationIcon != null) {
                // The click handler may be null even when an icon exists; the button is then still
                // drawn, but a tap does nothing.
                IconButton(onClick = { onNavigationIconClick?.invoke() }) {
                    Icon(
                        imageVector = navigationIcon,
                        contentDescription = actionBarState.getNavigationIconContentDescription()
                    )
                }
            }
        },
        actions = {
            val actions = actionBarState.getActions()
            if (actions.isNotEmpty())
                ActionsMenu(
                    actions,
                    menuExpanded,
                    { menuExpanded = !menuExpanded },
                    3)
        },
    )
}
