/*
 * Renders a full-size column of ZDX score entries: a bold header giving the entry count, then a
 * lazily built list in which each entry is drawn by ZDXMapTile and followed by a divider. One
 * test-tag identifier feeds both the header's tag and every tile.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import com.landeto.execinsights.data.response.ZDXScoreEntries

@Composable
fun ZDXMapListCard(
    zdxScoreList: List<ZDXScoreEntries>
) {
    // Resolved once per composition so the header and all tiles build their test tags from the
    // same identifier.
    val tagIdentifier = stringResource(id = R.string.tag_zdx_score_locations)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = AppDimens.defaultDimens.minor
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header text is the list size, a space, then the location string, so three entries
        // show "3 " plus that string and an empty list shows 0.
        Text(
            text = "${zdxScoreList.size} ${stringResource(id = R.string.location)}",
            modifier = Modifier
                .padding(all = AppDimens.defaultDimens.normal2)
                .addTestTag(
                    tag = stringResource(id = R.string.tag_count_text, tagIdentifier)
                ),
            style = textLargeBold
        )

        LazyColumn {
            // Items are addressed by index so that index can be passed to ZDXMapTile.
            items(zdxScoreList.size) { index ->
                ZDXMapTile(zdxScoreList[index], tagIdentifier, index)

                // A divider follows every tile, the last one included.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = AppDimens.defaultDimens.extraSmall)
                        .background(CustomColor.lightContrastTextColor)
                )
            }
        }
    }
}
