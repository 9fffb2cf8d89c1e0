/*
 * Shows a full-size column headed by the number of network latency entries, followed by either a
 * no-data sheet or a lazily built list of tiles. One location tag string is resolved once and
 * reused for the header's test tag and for every tile.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.data.response.NetworkLatencyEntries

@Composable
internal fun MapListCard(networkLatencyList: List<NetworkLatencyEntries>) {

    // Resolved once here so the header and each MapListTile get the same tag value instead of each
    // looking it up.
    val mapListTAG = stringResource(id = R.string.tag_network_latency_locations)

    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The header is drawn even when the list is empty, so with no entries it reads 0 followed
        // by the localized location text.
        Text(
            "${networkLatencyList.size} " + stringResource(R.string.location),
            modifier = Modifier
                .padding(AppDimens.defaultDimens.normal2)
                .addTestTag(
                    tag = stringResource(R.string.tag_count_text, mapListTAG)
                ),
            style = textLargeBold
        )

        // An empty list swaps the list for the no-data sheet. Both the description and the error
        // type come from Constant.NoDataError.NoFilterData.
        if (networkLatencyList.isEmpty()) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                NoDataErrorLoadingSheet(
                    errorDescription = stringResource(id = Constant.NoDataError.NoFilterData.description),
                    noDataError = Constant.NoDataError.NoFilterData
                )
            }
        } else {
            // Show the list of data
            LazyColumn {
                // Items are generated by count and read by position, so each tile also gets its
                // index alongside the shared tag.
                items(
                    networkLatencyList.size,
                ) { index ->
                    MapListTile(
                        networkLatencyList[index], tagIdentifier = mapListTAG, currentIndex = index
                    )
                    // A divider follows every tile, including the last one.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = AppDimens.defaultDimens.extraSmall)
                            .background(CustomColor.dimColor)
                    )
                }
            }
        }
    }
}
