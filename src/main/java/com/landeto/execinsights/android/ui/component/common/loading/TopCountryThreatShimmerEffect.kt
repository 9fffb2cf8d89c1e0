/*
 * Draws a loading placeholder: a padded Column holds a leading Spacer and then one rounded gray
 * bar. The bar's size, color and shape all come from the modifier passed to ShimmerEffect.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

/**
 * Loading placeholder with a single full-width light-gray bar of verticalDistance height, anchored
 * top-start inside extraLarge padding, below a normal gap.
 */
@Composable
fun TopCountryThreatShimmerEffect() {
    // Padding comes before fillMaxSize, so the Column still fills the space it is given while its
    // children sit extraLarge inside every edge.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This gap pushes the bar down by normal, in addition to the extraLarge padding.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // background follows fillMaxWidth and height, so the gray rounded fill covers the whole
        // bar; the corner radius reuses the normal dimension.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.verticalDistance)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
    }
}
