/*
 * Renders one entry of a date-range filter dropdown: a title row with a check mark, a second row
 * with the range label in a muted colour, and a divider under the entry. The caller owns the
 * selection state and passes it in as `selected`, and a click is handed straight to the caller's
 * `onClick`. Both text rows get test tags built from a day count that
 * `Utils.getNoOfDaysFromTitleText` derives from the title, so the tags follow the title text
 * rather than the `days` label.
 */
package com.landeto.execinsights.android.ui.component.totaltraffic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textNormalStyle
import com.landeto.execinsights.android.utils.textSmallStyle

/**
 * `isLastItem` defaults to false, so every entry gets a divider unless the caller flags the final
 * one.
 */
@Composable
fun FilterMenuItem(
    text: String,
    days: String,
    selected: Boolean,
    onClick: () -> Unit,
    isLastItem: Boolean = false
) {
    // Read once per composition because the day-count helper used for both test tags needs a
    // Context.
    val context = LocalContext.current

    // In the modifier chain, `drawBehind` comes before `padding`, so the divider spans the full
    // padded width of the entry and sits at its outer bottom edge.
    DropdownMenuItem(text = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            /* Title and selection icon */
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is always laid out and only made transparent when unselected, so titles
                // line up whether or not an entry is checked.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            top = AppDimens.defaultDimens.minor,
                            end = AppDimens.defaultDimens.normal2
                        )
                        .addTestTag(stringResource(R.string.tag_calender_popup_tick)),
                    tint = if (selected) LocalContentColor.current else Color.Transparent
                )
                // The tag argument is parsed from `text`, so the tag changes if the displayed
                // title wording changes.
                Text(
                    text = text,
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                R.string.tag_filter_title,
                                Utils.getNoOfDaysFromTitleText(text, context)
                            )
                        )
                        .padding(end = AppDimens.defaultDimens.xxLarge2),
                    style = textNormalStyle,
                )
            }
            /* Information label with range duration */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.defaultDimens.large),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // This tag also uses the count parsed from `text`, not `days`, so both rows of one
                // entry carry the same number in their tags.
                Text(
                    text = days,
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                R.string.tag_filter_range,
                                Utils.getNoOfDaysFromTitleText(text, context)
                            )
                        )
                        .padding(
                            start = AppDimens.defaultDimens.xxLarge,
                            top = AppDimens.defaultDimens.small,
                            end = AppDimens.defaultDimens.xxLarge2,
                            bottom = AppDimens.defaultDimens.minor
                        ),
                    color = CustomColor.stageBreachDetailTextColor,
                    textAlign = TextAlign.End,
                    style = textSmallStyle
                )
            }
        }
    }, onClick = onClick, modifier = Modifier
        .background(color = CustomColor.white)
        .fillMaxWidth()
        .clip(MaterialTheme.shapes.extraSmall)
        .drawBehind {
            // Leaving out the line on the last entry avoids a divider at the bottom edge of the
            // menu.
            if (!isLastItem) {
                // Converted from dp to pixels here because `toPx` needs the draw scope's density.
                val dividerHeight = AppDimens.defaultDimens.mini.toPx()
                // The line runs from x = 0 to the full width at y = `size.height`, and the stroke
                // is centred on that edge.
                drawLine(
                    color = CustomColor.stageBreachSliderDimColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = dividerHeight
                )
            }
        }
        .padding(
            horizontal = AppDimens.defaultDimens.extraLarge,
            vertical = AppDimens.defaultDimens.normal2
        )
    )
}

@Preview
@Composable
fun FilterMenuItemPreview() {
    // Uses an unselected entry with the default `isLastItem`, so the check mark is hidden and the
    // divider is shown.
    FilterMenuItem("Last 30 days", "Jan 1 - Jan 31", selected = false, onClick = {})
}
