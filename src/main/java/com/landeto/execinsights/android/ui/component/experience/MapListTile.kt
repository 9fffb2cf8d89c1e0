/*
 * Draws one list row for a network latency entry: the country name as a heading, then a status
 * icon chosen from the latency value beside one line of text giving the average latency in
 * milliseconds. The layout nests a padded Box, a white full-width Row and a Column. tagIdentifier
 * and currentIndex are used only to build test tags from string resources. The row holds no state
 * and reads the entry directly on each recomposition.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.screens.getNetworkLatencyStatusIcon
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.data.response.NetworkLatencyEntries

@Composable
fun MapListTile(
    networkLatencyModel: NetworkLatencyEntries,
    tagIdentifier: String,
    currentIndex: Int
) {
    // The horizontal padding sits outside the white Row, so a margin of large2 on each side stays
    // unpainted around the white band.
    Box(modifier = Modifier.padding(
        horizontal = AppDimens.defaultDimens.large2
    ), contentAlignment = Alignment.TopStart) {
        // fillMaxWidth applies before background, so the white fill spans the full width left
        // inside the Box padding.
        Row(
            Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White
                )
                .padding(vertical = AppDimens.defaultDimens.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // As the only weighted child, weight(1F) gives the Column the whole remaining width of
            // the Row.
            Column(
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        top = AppDimens.defaultDimens.normal,
                        bottom = AppDimens.defaultDimens.normal
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only this tag includes currentIndex, so the country text gets a tag that differs
                // per position when tagIdentifier is shared across rows.
                Text(
                    text = networkLatencyModel.country,
                    modifier = Modifier.addTestTag(
                        stringResource(
                            R.string.tag_text_index,
                            tagIdentifier,
                            currentIndex
                        )
                    ),
                    style = header2
                )
                Spacer(Modifier.height(AppDimens.defaultDimens.small))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The latency value is turned into a drawable resource id for painterResource,
                    // so the icon changes with the latency. The empty contentDescription gives
                    // accessibility services no text for it.
                    Image(
                        painter = painterResource(getNetworkLatencyStatusIcon(networkLatencyModel.latency)),
                        contentDescription = "",
                        modifier = Modifier
                            .size(AppDimens.defaultDimens.large2)
                            .addTestTag(stringResource(R.string.tag_icon, tagIdentifier))
                    )
                    // The text is joined at runtime, so for a latency of 42 it reads as the
                    // average_latency string, then ": 42 ", then the unit_ms string. Long
                    // translations are cut to one line with an ellipsis.
                    Text(
                        text = stringResource(R.string.average_latency) +  ": " + networkLatencyModel.latency + " " + stringResource(R.string.unit_ms),
                        modifier = Modifier
                            .padding(start = AppDimens.defaultDimens.normal)
                            .addTestTag(stringResource(R.string.tag_text, tagIdentifier)),
                        color = CustomColor.riskArcRiskTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = label
                    )
                }
            }
        }
    }
}
