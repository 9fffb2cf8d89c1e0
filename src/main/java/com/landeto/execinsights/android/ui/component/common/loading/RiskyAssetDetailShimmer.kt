/*
 * Builds the loading placeholder for a detail screen: a padded column with one tall header
 * ShimmerEffect block, followed directly by a ListShimmer.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

/**
 * A shimmer composable that represents the loading state of a risky asset detail.
 */
@Composable
fun RiskyAssetDetailShimmer() {
    // The modifier sets padding without fillMaxSize or fillMaxWidth, so this column wraps its
    // content rather than filling the screen.
    Column(
        modifier = Modifier.padding(AppDimens.defaultDimens.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header spans the full width at height huge4, with the same rounded light gray
        // background used in RiskYourEntityShimmer.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge4)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )

        // No spacer separates the header from the list, and the count 5 is passed straight to
        // ListShimmer.
        ListShimmer(5)
    }
}
