/*
 * Renders the bottom-sheet body for one latency entry. It shows a header row with a location icon
 * and the country, a row with a status icon and the latency in milliseconds, and a fixed "average
 * latency" caption. getNetworkLatencyStatusIcon picks the status icon from the latency value,
 * choosing one of two drawables. One tag string, mTag, is the base for the test tags on the status
 * icon and on both lower texts.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.data.response.NetworkLatencyEntries

@Composable
fun NetworkLatencyDetailBottomSheet(networkLatencyData: NetworkLatencyEntries) {
    // Base passed into the tag_icon and tag_text format strings, so every tagged element here gets
    // its tag from this one prefix.
    val mTag = stringResource(R.string.tag_network_latency_bottom_sheet)
    // Only horizontal padding is set here; the vertical gaps between the rows come from the
    // Spacers inside the Column.
    Box(Modifier.padding(start = AppDimens.defaultDimens.large, end = AppDimens.defaultDimens.large)) {
        Column {
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_location_small),
                    contentDescription = "Location Icon",
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.xxLarge)
                        .width(AppDimens.defaultDimens.xxLarge)
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                Text(
                    text = networkLatencyData.country,
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
            // Indented by normal so the latency row and the caption below start at the same
            // offset, set in from the header row.
            Row(
                modifier = Modifier.padding(start = AppDimens.defaultDimens.normal),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The drawable is chosen again on each recomposition from the current latency. For
                // example, 50.0 gives latency_good and 50.1 gives latency_poor.
                Image(
                    painter = painterResource(
                        id = getNetworkLatencyStatusIcon(
                            networkLatencyData.latency
                        )
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(AppDimens.defaultDimens.large2)
                        .addTestTag(stringResource(R.string.tag_icon, mTag))
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.mini))
                // The Double goes through toString, so a latency of 42 shows as "42.0" before the
                // unit. Text that does not fit on one line is cut with an ellipsis. The start
                // padding adds to the mini spacer before it.
                Text(
                    text = networkLatencyData.latency.toString() + " " + stringResource(R.string.unit_milliseconds),
                    modifier = Modifier
                        .padding(start = AppDimens.defaultDimens.normal)
                        .addTestTag(stringResource(R.string.tag_text, mTag)),
                    color = CustomColor.riskArcRiskTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textLargeMediumBoldStyle,
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
            // This caption uses the same tag_text tag as the latency value, so the tag alone does
            // not tell the two texts apart.
            Text(
                text = stringResource(R.string.average_latency),
                modifier = Modifier
                    .padding(start = AppDimens.defaultDimens.normal)
                    .addTestTag(stringResource(R.string.tag_text, mTag)),
                color = CustomColor.riskArcRiskTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textLargeMediumBoldStyle,
            )
        }
    }
}

/**
 * The limit is inclusive: values up to and including 50 map to latency_good, and anything above
 * maps to latency_poor. NaN fails the comparison, so it also maps to latency_poor.
 */
fun getNetworkLatencyStatusIcon(value: Double) : Int {
    return if (value <= 50) R.drawable.latency_good else R.drawable.latency_poor
}
