/*
 * Draws a loading skeleton of two light-gray rounded blocks in a padded, top-aligned Column: a
 * centered square and a full-width bar below it. A Spacer of height normal comes before each
 * block. Every size comes from AppDimens.defaultDimens, and each block's look is handed to
 * ShimmerEffect only through its modifier.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun DistributionByAuthShimmer() {
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))
        // size sets both width and height to huge5, so the block is square, and align centers it
        // even though the Column aligns children to Start.
        ShimmerEffect(
            Modifier
                .size(AppDimens.defaultDimens.huge5)
                .align(Alignment.CenterHorizontally)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))
        // fillMaxWidth stretches this bar across the width left inside the extraLarge padding, and
        // height fixes it at huge6.
        ShimmerEffect(
            Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge6)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
    }
}
