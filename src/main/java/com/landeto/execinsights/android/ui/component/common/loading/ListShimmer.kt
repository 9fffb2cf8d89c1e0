/*
 * Draws a loading placeholder for a list: count rounded light-gray blocks of equal height stacked
 * in a white, padded column. Each block goes through ShimmerEffect with a modifier that fixes its
 * height to heightOfListItem, which defaults to huge4.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun ListShimmer(count: Int, heightOfListItem: Dp = AppDimens.defaultDimens.huge4) {
    // Background is set before padding, so the white also fills the extraLarge inset around the
    // blocks.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white)
            .padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A count of zero or less runs no iterations and leaves only the empty white column.
        repeat(count) {
            // Each item is preceded by its own normal spacer, so a count of 3 gives three gaps and
            // three blocks, with a gap above the first block and none after the last.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightOfListItem)
                    .background(
                        CustomColor.lightGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                    ),

            )
        }
    }
}
