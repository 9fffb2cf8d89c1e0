/*
 * Shows a header with the total of every location's type category counts followed by the title,
 * then a lazy list of location rows, each with a divider below it. Tapping a row passes that
 * location's country and code to onItemClick.
 */
package com.landeto.execinsights.android.ui.component.networking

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
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.model.ZeroTrustLocationDataModel

@Composable
fun ZeroTrustLocationListCard(
    title: String,
    data: List<ZeroTrustLocationDataModel>,
    onItemClick: (String, String) -> Unit,
    tagIdentifier: String = ""
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the header text uses this modifier; its test tag is built from a string resource
        // formatted with tagIdentifier.
        val modifier = Modifier
            .padding(AppDimens.defaultDimens.normal2)
            .addTestTag(stringResource(R.string.tag_zero_trust_list_view_count, tagIdentifier))
        // Total of all type category counts across every location
        val summedObjects = data.sumOf { item ->
            item.typeCategory.sumOf { it.count }
        }
        // For example, locations with counts [3, 2] and [5] give "10 " plus the title; empty data
        // gives "0 ".
        Text(
            text = "$summedObjects $title",
            modifier = modifier,
            style = textLargeBold
        )
        LazyColumn {
            // Rows are keyed by position only, since no key is given.
            items(data.size) { index ->
                val locationItem = data[index]
                // The card title is passed as listType.
                ZeroTrustLocationListItem(
                    listType = title,
                    onItemClick = {
                        onItemClick(locationItem.country, locationItem.code)
                    },
                    dataZeroTrustLocationModel = locationItem,
                    tagIdentifier = tagIdentifier
                )
                // Every row gets a divider, the last one included.
                HorizontalDivider(modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.extraSmall))
            }
        }
    }
}
