/*
 * Draws a loading placeholder as a vertical stack of light-grey rounded blocks, each wrapped in
 * ShimmerEffect, that ends with a ListShimmer. TopApplicationShimmer stacks two full-width bars of
 * different heights, then a centred square block, then the list placeholder, with spacers between
 * them. TopApplicationShimmerPreview only renders that composable. All sizes and the colour come
 * from AppDimens.defaultDimens and CustomColor.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

/**
 * A composable function that displays a shimmer effect for the top application.
 * This function provides a visual placeholder or loading indicator for the top application, indicating that the
 * data is being loaded or processed.
 * @see ShimmerEffect
 * @see ListShimmer
 */
@Composable
fun TopApplicationShimmer() {
    // The vertical padding here adds to the spacers inside. Horizontal insets are set per block
    // instead, so the centred square is not narrowed by them.
    Column(
        modifier = Modifier.padding(vertical = AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // Padding comes before fillMaxWidth and background. The bar therefore fills the width left
        // after the side insets, and the grey shape is drawn only inside them.
        ShimmerEffect(
            modifier = Modifier
                .padding(horizontal = AppDimens.defaultDimens.extraLarge)
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        ShimmerEffect(
            modifier = Modifier
                .padding(horizontal = AppDimens.defaultDimens.extraLarge)
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.xxLarge4)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // align is available because this call sits in the Column scope. Using one dimension for
        // both width and height makes this block square.
        ShimmerEffect(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView)
                .height(AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        // The list placeholder is called with 5 and xxLarge and has no side padding of its own
        // here.
        ListShimmer(5, AppDimens.defaultDimens.xxLarge)
    }
}

@Composable
fun TopApplicationShimmerPreview() {
    TopApplicationShimmer()
}
