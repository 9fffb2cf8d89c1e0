/*
 * Renders a segmented toggle row whose segment count comes from the SwitchButton enum value.
 * Switch checks that count against the text and action lists, keeps the selected index in
 * remembered state, and repeats an equal-width cell per index. Each cell is drawn by the private
 * SwitchButton composable, which adds a white fill and border only when its index is selected. A
 * click changes the selection only when isSwitchEnabled is true, but always runs that cell's
 * action.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.exception.UIRenderException
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

/**
 * The constructor value is the number of segments Switch lays out, from 2 to 5.
 */
enum class SwitchButton(val value: Int) {
    Two(2),
    Three(3),
    Four(4),
    Five(5)
}

@Composable
fun Switch(
    button: SwitchButton = SwitchButton.Two,
    buttonText: List<String>,
    buttonActions: List<() -> Unit>,
    defaultEnableIndex: Int = 0,
    buttonTag: List<String> = emptyList(),
    isSwitchEnabled: Boolean = true,
    tagIdentifier: String = ""
) {

    // Throws during composition when either list length differs from the segment count, e.g. Three
    // with two texts; buttonTag is not checked because shorter tag lists fall back to an empty
    // tag.
    if (button.value != buttonActions.size || button.value != buttonText.size) {
        throw UIRenderException("Switch button render issue, no of button ${button.value} not equal to button text list ${buttonText.size} or button action list ${buttonActions.size}")
    }

    // remember has no key, so defaultEnableIndex is read only on first composition and later
    // changes to it do not move the selection; an index outside 0 until value leaves no cell
    // selected.
    val (selectedButton, setValue) = remember { mutableIntStateOf(defaultEnableIndex) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                CustomColor.switchBackgroundColor,
                RoundedCornerShape(AppDimens.defaultDimens.normal2)
            )
            .addTestTag(stringResource(R.string.tag_segment_ctrl, tagIdentifier)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f on every cell splits the row width equally, so with Four each cell takes a
        // quarter.
        val modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .weight(weight = 1f)
        repeat(button.value) {
            // The repeat index doubles as the list position for text, action and tag, and onClick
            // sets the selection before invoking the action.
            SwitchButton(isSelected = selectedButton == it,
                onClick = {
                    if (isSwitchEnabled)
                        setValue(it)
                    buttonActions[it].invoke()
                }, text = buttonText[it],
                modifier = modifier.addTestTag(buttonTag.getOrElse(it) { "" }))
        }
    }
}


/**
 * Shares its name with the enum; the call above resolves here through its named arguments.
 */
@Composable
private fun SwitchButton(isSelected: Boolean, onClick: () -> Unit, text: String, modifier: Modifier) {
    Box(
        modifier = modifier
            .background(
                color = if (isSelected) Color.White else Color.Transparent,
                RoundedCornerShape(AppDimens.defaultDimens.normal2)
            )
            .border(
                border = if (isSelected) BorderStroke(
                    AppDimens.defaultDimens.mini,
                    CustomColor.stageBreachStrokeColor
                ) else BorderStroke(
                    AppDimens.defaultDimens.zero,
                    Color.Transparent
                ),
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal2)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The two branches differ only in that selected text is centre-aligned.
        if (isSelected) {
            Box(
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = text,
                    fontSize = TextSize.small,
                    fontFamily = FontType.interRegular,
                    textAlign = TextAlign.Center,
                    lineHeight = TextSize.xxLarge
                )
            }

        } else {
            Box(
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = text,
                    fontSize = TextSize.small,
                    fontFamily = FontType.interRegular,
                    lineHeight = TextSize.xxLarge
                )
            }
        }
    }
}

@LightDarkPreviews
@Composable
fun SwitchButtonPreview() {
    Switch(
        button = SwitchButton.Two,
        buttonText = listOf("button1", "button2"),
        buttonActions = listOf({}, {})
    )
}
