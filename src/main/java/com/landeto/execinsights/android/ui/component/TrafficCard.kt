/*
 * Renders a compact metric card: a headline value with its unit suffix, an optional trend arrow
 * and whole-number percentage tinted by sign, and a title line beneath. The percentage string
 * feeds three private helpers, and each one tests whether it parses below zero. Those helpers pick
 * the arrow icon, its test-tag string resource and the tint. Every test tag is formatted with
 * tagIdentifier, so several cards on one screen get distinct tags.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import kotlin.math.abs

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.covertToFloat
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle

@Composable
fun TrafficCard(
    value: String,
    percentValue: String,
    base: String,
    title: String,
    tagIdentifier: String = ""
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .wrapContentSize()
            .padding(
                top = AppDimens.defaultDimens.small,
                bottom = AppDimens.defaultDimens.small
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Resolved once here so the arrow's tint and its test-tag color description match.
        val resourceColor = getResourceColor(value = percentValue)

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Value and unit are joined with no separator, so "135" and "K" display as "135K".
            Text(
                text = value + base,
                modifier = Modifier.addTestTag(
                    stringResource(
                        R.string.tag_traffic_card_value,
                        tagIdentifier
                    )
                ),
                color = CustomColor.contrastTextColor,
                style = textHugeBoldHugeStyle
            )

            //Percent value
            if (percentValue.covertToFloat().toInt() != 0) {
                // The enclosing check truncates the parsed percentage toward zero, so "0.7" hides
                // both the arrow and the percent text, while "-1.4" becomes -1 and shows them.
                Icon(
                    imageVector = getArrowIcon(value = percentValue),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = AppDimens.defaultDimens.small)
                        .size(AppDimens.defaultDimens.large2)
                        .addTestTag(
                            stringResource(
                                getArrowIconIdentifier(value = percentValue),
                                tagIdentifier
                            ),
                            colorDesc = resourceColor
                        ),
                    tint = resourceColor,
                )

                // formatPercentage drops both sign and fraction, so "-12.9" displays as "12%";
                // direction is conveyed only by the arrow and the color.
                Text(
                    text = formatPercentage(percentage = percentValue.toFloat()) + "%",
                    modifier = Modifier
                        .addTestTag(
                            stringResource(
                                R.string.tag_traffic_card_percent,
                                tagIdentifier
                            ),
                            colorDesc = getResourceColor(value = percentValue)
                        )
                        .padding(start = AppDimens.defaultDimens.minor),
                    color = getResourceColor(value = percentValue),
                    fontSize = TextSize.small
                )
            }
        }
        // The title sits in its own row under the value row, indented by the same minor padding as
        // the percent text.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(
                text = title,
                modifier = Modifier
                    .addTestTag(
                        stringResource(
                            R.string.tag_traffic_card_subhead,
                            tagIdentifier
                        )
                    )
                    .padding(start = AppDimens.defaultDimens.minor),
                color = CustomColor.riskArcRiskTextColor,
                style = label
            )
        }
    }
}

/**
 * Only values parsing below zero get the down arrow; zero and positive values get the up arrow,
 * the same split used by the tag and color helpers.
 */
@Composable
private fun getArrowIcon(value: String): ImageVector {
    return if (value.covertToFloat() < 0.0f) {
        ImageVector.vectorResource(R.drawable.arrow_down_circle)
    } else {
        ImageVector.vectorResource(R.drawable.arrow_up_circle)
    }
}

/**
 * Returns a string resource ID rather than text; the caller formats it with tagIdentifier, giving
 * distinct arrow tags for up and down.
 */
@Composable
private fun getArrowIconIdentifier(value: String): Int {
    return if (value.covertToFloat() < 0.0f) {
        R.string.tag_traffic_card_arrow_down
    } else {
        R.string.tag_traffic_card_arrow_up
    }
}

/**
 * The returned color also goes into the test tag's colorDesc, so tests can check the
 * sign-dependent tint.
 */
@Composable
private fun getResourceColor(value: String): Color {
    return if (value.covertToFloat() < 0.0f) {
        CustomColor.trafficCardPercentDownColor
    } else {
        CustomColor.trafficCardPercentUpColor
    }
}

/**
 * abs followed by toInt truncates toward zero, so 93.2 gives "93" and -0.9 gives "0".
 */
fun formatPercentage(percentage: Float): String {
    val roundedPercentage = abs(percentage).toInt()
    return "$roundedPercentage"
}

/**
 * Sample card showing "135K", an up arrow, "93%" and the title "Transaction".
 */
@Composable
fun PreviewTrafficCard() {
    TrafficCard("135", "93.2", "K", "Transaction")
}
