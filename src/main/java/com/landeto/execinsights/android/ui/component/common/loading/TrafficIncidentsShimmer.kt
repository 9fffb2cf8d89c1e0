/*
 * Builds a static placeholder layout from three ShimmerEffect calls: a full-width bar, a centred
 * square and another full-width bar, each preceded by a spacer of the same normal height. All
 * three share one light-gray rounded background and the huge5 dimension, so changing that
 * dimension resizes every shape together.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun TrafficIncidentsShimmer() {
    // Padding comes before fillMaxSize, so the column fills its parent and the padding is taken
    // out of that area, leaving the children the inner space.
    Column(
        modifier = Modifier.Companion
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start,
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The background follows the size modifiers, so the rounded light-gray shape covers
        // exactly the full-width by huge5 area.
        ShimmerEffect(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge5)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The align modifier overrides the column's Start alignment for this child only, centring
        // a square whose side equals the bars' height.
        ShimmerEffect(
            modifier = Modifier.Companion
                .size(AppDimens.defaultDimens.huge5)
                .align(alignment = Alignment.Companion.CenterHorizontally)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        ShimmerEffect(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge5)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )
    }
}
