/*
 * Draws a Material 3 tab row in which each tab shows a label with an optional leading icon, runs a
 * caller-supplied action when clicked and then clears keyboard focus. TextTabView checks that
 * names and actions line up, keeps the selected index in remembered state seeded from
 * defaultSelectedIndex, and hands each tab's label to TextWithLeadingIcon. Icons and test tags are
 * matched to tabs by position, so shorter lists leave the later tabs without them.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.landeto.execinsights.android.exception.UIRenderException
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.noRippleInteractionSource

@Composable
fun TextTabView(
    tabNames: List<String>,
    tabIcons: List<Int> = emptyList(),
    tabActions: List<() -> Unit>,
    defaultSelectedIndex: Int,
    tabsIdentifier: List<String> = emptyList(),
    isSwitchEnabled: Boolean = true
) {
    val focusManager = LocalFocusManager.current

    // Names and actions are paired by index, so a size mismatch throws during composition instead
    // of failing later on a click; icon and identifier lists are not checked and may be shorter.
    if (tabNames.size != tabActions.size) {
        throw UIRenderException("TextTabView render issue, tabNames list and tabActions list size is different")
    }
    // remember has no keys, so a later change to defaultSelectedIndex does not move the selection
    // once the view has been composed.
    val selectedTabIndex = remember { mutableIntStateOf(defaultSelectedIndex) }
    var interactionSource: MutableInteractionSource? = noRippleInteractionSource()

    // Release the interaction source when the view leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            interactionSource = null
        }
    }

    Box(modifier = Modifier.padding(top = AppDimens.defaultDimens.small)) {
        TabRow(selectedTabIndex = selectedTabIndex.intValue) {
            tabNames.forEachIndexed { index, name ->
                val identifyTag = tabsIdentifier.getOrNull(index) ?: ""
                Tab(
                    selected = index == selectedTabIndex.intValue,
                    onClick = {
                        if (isSwitchEnabled) {
                            // When switching is disabled the highlight stays on the current tab,
                            // but the tab's action still runs and focus is still cleared.
                            selectedTabIndex.intValue = index
                        }
                        tabActions[index]()
                        focusManager.clearFocus()
                    },
                    modifier = Modifier
                        .background(Color.White)
                        .addTestTag(identifyTag),
                    text = {
                        TextWithLeadingIcon(
                            text = name,
                            icon = tabIcons.getOrNull(index)
                        )
                    },
                    interactionSource = interactionSource!!
                )
            }
        }
    }
}

@Composable
fun TextWithLeadingIcon(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int? = null,
    contentDescription: String? = null
) {
    // With an icon, the caller's modifier goes on the Row, and the icon's 8dp end padding
    // separates it from the text. Without an icon, the modifier goes on the Text alone.
    if (icon != null) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
                modifier = Modifier.padding(end = 8.dp),
                tint = Color.Black
            )
            Text(text = text, color = Color.Black)
        }
    } else {
        Text(text = text, color = Color.Black, modifier = modifier)
    }
}
