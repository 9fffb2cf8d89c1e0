/*
 * Draws a fixed loading placeholder of rounded light-gray blocks, each wrapped in ShimmerEffect,
 * stacked from the top of a padded full-size column. The column holds one full-width bar, then a
 * row of two side-by-side blocks, then one more full-width block, with AppDimens spacers between
 * them. It takes no parameters and reads no state, so every call draws the same layout; the
 * preview function only calls it.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun EndpointServiceShimmer() {
    // Padding comes before fillMaxSize, so the column still fills its parent while its content
    // stays inset by extraLarge on every side.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        ShimmerEffect(modifier = Modifier.fillMaxWidth().height(AppDimens.defaultDimens.huge3).background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)))

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxWidth(0.5f) takes half of the width the Row offers its first child; in a
            // 300-wide row this block is 150 wide.
            ShimmerEffect(modifier = Modifier.height(AppDimens.defaultDimens.huge4).fillMaxWidth(0.5f).background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)))
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.large))
            // Row gives each unweighted child only the width its earlier siblings left, so this
            // block fills the rest: 300 minus 150 minus the large spacer in that example. Placed
            // first, it would take the whole row.
            ShimmerEffect(modifier = Modifier.height(AppDimens.defaultDimens.huge4).fillMaxWidth().background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)))
        }

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // The last block spans the full width, and its height comes from the sliderWidth
        // dimension.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.sliderWidth)
                .background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal))
        )
    }
}

@PreviewLightScreen
@Composable
fun EndpointServiceShimmerPreview(){
    EndpointServiceShimmer()
}
