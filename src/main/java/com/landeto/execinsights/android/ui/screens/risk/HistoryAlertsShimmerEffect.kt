/*
 * Shows a loading skeleton made of shimmer placeholders inside a padded, top-aligned column. A
 * wrapping row of three rounded pills comes first, then four full-width bars stacked below it.
 * Each placeholder is preceded by a small spacer.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.ShimmerEffect

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HistoryAlertsShimmerEffect() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Row of rounded placeholders
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // maxItemsInEachRow = Int.MAX_VALUE puts no limit on the item count, so pills move to a
        // new line only when the available width runs out.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Center,
            maxItemsInEachRow = Int.MAX_VALUE,
        ) {
            repeat(3) {
                // Inside the FlowRow this spacer is its own item with zero width. Each pass
                // therefore adds two items, six in all, but no horizontal gap.
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
                // Padding comes before size and background, so the grey rounded fill sits inside a
                // ring of extraSmall space. That ring separates neighbouring pills.
                ShimmerEffect(
                    modifier = Modifier
                        .padding(AppDimens.defaultDimens.extraSmall)
                        .height(AppDimens.defaultDimens.huge)
                        .width(AppDimens.defaultDimens.huge6)
                        .background(
                            color = CustomColor.lightGray,
                            shape = RoundedCornerShape(AppDimens.defaultDimens.extraLarge),
                        ),
                )
            }
        }

        // Full-width placeholders
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // These bars sit directly in the Column, so they stack vertically with an extraSmall
        // spacer above each one.
        repeat(4) {
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
            // With no padding or shape, each bar is a plain rectangle spanning the full padded
            // width.
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge2)
                    .background(color = CustomColor.lightGray),
            )
        }
    }
}
