/*
 * Lays out a loading skeleton for a whole screen: a padded column holding a narrow top block, a
 * card-sized block and a wide lower block. Each block is a ShimmerEffect with a rounded light gray
 * background. A preview function renders the skeleton with no arguments. Every dimension comes
 * from AppDimens.defaultDimens, so the layout follows those theme values.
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
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
/**
 * Displays a shimmering placeholder for the entire "Your Internet" screen while data is loading.
 */
fun YourInternetShimmerLoading() {
    // Padding is applied before fillMaxSize, so the column takes the full available space and its
    // content sits inside an extraLarge inset on every side.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge).fillMaxSize(),verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // This block's width comes from logoBoxHeight instead of fillMaxWidth, so it does not span
        // the row as the other two blocks do.
        ShimmerEffect(
            modifier =
                Modifier
                    .width(AppDimens.defaultDimens.logoBoxHeight)
                    .height(AppDimens.defaultDimens.huge5)
                    .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.cardHeight)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        )

        // This gap uses extraLarge rather than normal, so the last block sits farther from the
        // card block than the blocks above sit from each other.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge6)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        )
    }
}

@Composable
@Preview
fun YourInternetShimmerLoadingPreview() {
    YourInternetShimmerLoading()
}
