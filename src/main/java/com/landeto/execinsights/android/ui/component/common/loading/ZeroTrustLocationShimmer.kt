/*
 * Shows a loading placeholder as a column, aligned top-start, of two full-width, rounded
 * light-gray blocks passed to ShimmerEffect, each after a normal-height spacer. It uses the same
 * padded column and modifier pattern as YourInternetTrafficCardShimmer and differs only in the
 * number of blocks and their sizes.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun ZeroTrustLocationShimmer() {
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // Both blocks span the full padded width, so only their heights set them apart; this one
        // uses huge5.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge5)
                .background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)),
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // This block's height reuses the dataCenterConnectorsMapView dimension, so changing that
        // entry in AppDimens also resizes this placeholder.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.dataCenterConnectorsMapView)
                .background(CustomColor.lightGray, shape = RoundedCornerShape(AppDimens.defaultDimens.normal)),
        )
    }
}
