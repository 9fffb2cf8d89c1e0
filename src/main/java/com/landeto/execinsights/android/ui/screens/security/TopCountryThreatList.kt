/*
 * Renders a full-size column with a bold count of the given threat entries as its header, then a
 * lazily built list with one tile and divider per entry. One tag string is resolved once and
 * passed to the count's test tag and to every tile.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.model.TopCountryThreatsModel

/**
 * Top country threats list
 */
@Composable
fun TopCountryThreatList(
    topCountryThreatList: List<TopCountryThreatsModel>,
) {
    // Resolved once per composition and reused for the header's test tag and for each tile.
    val topCountryThreats =
        stringResource(R.string.tag_top_country_with_threat_locations)
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Shows the entry count before the localized location label; an empty list shows 0.
        Text(text =
        "${topCountryThreatList.size} ${stringResource(R.string.location)}",
            // Give modifier to the Text
            modifier =
                Modifier
                    .padding(AppDimens.defaultDimens.normal2)
                    .addTestTag(
                        stringResource(
                            R.string.tag_count_text,
                            topCountryThreats,
                        ),
                    ),
            style = textLargeBold)
        // Only rows near the visible area are composed, and the header stays fixed above the
        // scrolling list.
        LazyColumn {
            // No keys are given, so each tile receives its position in the list as its index.
            items(topCountryThreatList.size) {
                TopCountryThreatListTile(topCountryThreatList[it], topCountryThreats, it)
                // Every row, including the last, ends with its own divider, inset horizontally by
                // the extra-small dimension.
                HorizontalDivider(
                    modifier =
                        Modifier
                            .padding(horizontal = AppDimens.defaultDimens.extraSmall)
                            .background(CustomColor.lightContrastTextColor),
                )
            }
        }
    }
}
