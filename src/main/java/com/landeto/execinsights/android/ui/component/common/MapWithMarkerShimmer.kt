/*
 * Shows a loading placeholder: one full-width bar of fixed height, drawn by ShimmerEffect over a
 * light gray rounded background. The bar is pinned to the top-start of a padded area that fills
 * the available space. It takes no parameters, so its size and look come only from AppDimens and
 * CustomColor.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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

@Composable
fun MapWithMarkerShimmer() {
    // padding comes before fillMaxSize, so the extraLarge inset is kept inside the bounds the
    // parent gives.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
        // The background shape uses the normal dimension as its corner radius, so the gray fill is
        // drawn with rounded corners.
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
