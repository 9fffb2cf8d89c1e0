/*
 * Renders a horizontal row of pill-shaped buttons where at most one is highlighted at a time,
 * acting as a tab-style switch. SwitchRoundedButton pairs each label with an action by index,
 * keeps the selected index in remembered state, and draws one RoundedButton per label. Tapping a
 * button first moves the highlight to it and then runs its action.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.exception.UIRenderException
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallStyle

/**
 * Selected buttons are filled blue with a transparent border, and unselected ones are white with a
 * blue border. Clipping comes before clickable so the ripple stays inside the rounded shape.
 * Padding comes after clickable so the whole padded area responds to taps. Test tags are formatted
 * from string resources with tagIdentifier.
 */
@Composable
fun RoundedButton(
    isSelected: Boolean,
    onClick: () -> Unit,
    text: String,
    tagIdentifier: String = ""
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(AppDimens.defaultDimens.xxLarge3))
            .background(
                color = if (isSelected) CustomColor.blue else CustomColor.white,
                shape = RoundedCornerShape(AppDimens.defaultDimens.xxLarge3),
            )
            .border(
                width = AppDimens.defaultDimens.mini,
                color = if (isSelected) Color.Transparent else CustomColor.blue,
                shape = RoundedCornerShape(AppDimens.defaultDimens.xxLarge3)
            )
            .clickable(onClick = onClick)
            .padding(
                horizontal = AppDimens.defaultDimens.extraLarge,
                vertical = AppDimens.defaultDimens.small
            )
            .addTestTag(stringResource(R.string.tag_tab_button, tagIdentifier)),
        contentAlignment = Alignment.Center
    ) {
        // The text colour flips with the selection so it stays readable on either background.
        Text(
            text = text,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_tab_text, tagIdentifier)),
            style = textSmallStyle.copy(
                color = if (isSelected) CustomColor.white else CustomColor.contrastTextColor
            )
        )
    }
}

@Preview
@Composable
fun SwitchRoundedButtonPreview() {
    // The three lists have equal sizes, so the size check passes.
    SwitchRoundedButton(
        buttonText = listOf("button1", "button2", "button3"),
        buttonActions = listOf({}, {}, {})
    )
}

@Composable
fun SwitchRoundedButton(
    buttonText: List<String>,
    buttonActions: List<() -> Unit>,
    defaultEnableButtonIndex: Int = 0,
    identifiers: List<String> = listOf()
) {
    // Labels and actions are matched by index, so their sizes must match or composition fails; for
    // example, three labels with two actions throws.
    if (buttonText.size != buttonActions.size) {
        throw UIRenderException("SwitchRoundedButton render issue, button text list ${buttonText.size} and button action list ${buttonActions.size} not equals")
    }
    // remember reads defaultEnableButtonIndex only on first composition, so later changes to it
    // are ignored. An out-of-range value leaves no button highlighted.
    val (selectedIndex, setSelectedIndex) = remember { mutableIntStateOf(defaultEnableButtonIndex) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in buttonText.indices) {
            RoundedButton(
                isSelected = selectedIndex == i,
                onClick = {
                    setSelectedIndex(i)
                    buttonActions[i].invoke()
                },
                text = buttonText[i],
                tagIdentifier = identifiers.getOrNull(i) ?: ""
            )
            // A spacer follows every button, including the last, so the row ends with a trailing
            // gap.
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal2))
        }
    }
}
