/*
 * Shows the top risky locations as a vertical list, or a no-data sheet when the list is empty. One
 * tag string read from resources is shared by the count header and every row, so all test tags on
 * this screen come from one identifier. Each row is a TopRiskLocationTile followed by a divider,
 * laid out lazily inside a padded, full-size column.
 */
package com.landeto.execinsights.android.ui.component.risk

import android.annotation.SuppressLint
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
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel

/**
 * The lint suppression covers the tag_count_text lookup below, which passes tagIdentifier as a
 * format argument.
 */
@SuppressLint("StringFormatInvalid")
@Composable
fun TopRiskLocationList(
    topRiskLocationList: List<TopRiskyLocationDataModel>,
) {
    val tagIdentifier = stringResource(id = R.string.tag_top_country_with_threat_locations)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppDimens.defaultDimens.normal2),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        // An empty list skips the header and the rows entirely, so a count of zero is never shown.
        if (topRiskLocationList.isEmpty()) {
            NoDataErrorLoadingSheet(
                errorDescription = stringResource(id = Constant.NoDataError.NoFilterData.description),
                noDataError = Constant.NoDataError.NoFilterData,
                onClick = {}
            )
        } else {
            // The header is the item count followed by the location label; for example, three
            // entries give "3 " plus that string. Its test tag is tag_count_text formatted with
            // tagIdentifier.
            Text(
                text = "${topRiskLocationList.size} ${stringResource(id = R.string.location)}",
                style = textLargeBold,
                modifier = Modifier
                    .padding(AppDimens.defaultDimens.normal2)
                    .addTestTag(stringResource(id = R.string.tag_count_text, tagIdentifier))
            )
            LazyColumn {
                // Rows are addressed only by position, and each tile gets the shared tagIdentifier
                // together with its own index.
                items(topRiskLocationList.size) { index ->
                    TopRiskLocationTile(
                        topRiskLocationList[index],
                        tagIdentifier = tagIdentifier,
                        currentIndex = index
                    )
                    // A divider follows every row, including the last one.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = AppDimens.defaultDimens.extraSmall)
                            .background(CustomColor.lightContrastTextColor)
                    )
                }
            }
        }
    }
}
