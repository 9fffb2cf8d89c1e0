/*
 * Renders one row of the country threat list, with the country name above a muted label that
 * combines total threats and their percent change through a formatted string resource. Both texts
 * get test tags built from the caller's tagIdentifier and the row index, so each row's elements
 * can be told apart in UI tests.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.model.TopCountryThreatsModel

/**
 * Holds no state of its own: the shown data comes from topCountryThreatsModel, and currentIndex is
 * used only to give each row's test tags their own values.
 */
@Composable
fun TopCountryThreatListTile(topCountryThreatsModel: TopCountryThreatsModel, tagIdentifier:String, currentIndex:Int) {
    // This padding is applied outside the white background, so the horizontal inset shows whatever
    // lies behind the tile rather than white.
    Box(modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.large2)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(vertical =  AppDimens.defaultDimens.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives this column all the width left in the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tag is the tag_text_index resource filled with tagIdentifier and
                // currentIndex, so the same identifier gives a different tag for each row index.
                Text(
                    text = topCountryThreatsModel.countryName,
                    style = header2,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_text_index, tagIdentifier, currentIndex))
                )

                Spacer(
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.minor)
                        .fillMaxWidth()
                )
                // totalThreats and threatPercentChange are passed in that order as format
                // arguments, so the placeholders in total_threats_value must follow the same order
                // and accept those value types.
                Text(
                    text = stringResource(
                        R.string.total_threats_value,
                        topCountryThreatsModel.totalThreats,
                        topCountryThreatsModel.threatPercentChange
                    ),
                    style = label,
                    color = CustomColor.lightContrastTextColor,
                    modifier = Modifier.addTestTag(
                        stringResource(R.string.tag_total_threat_index, tagIdentifier, currentIndex)
                    )
                )

            }
        }
    }
}
