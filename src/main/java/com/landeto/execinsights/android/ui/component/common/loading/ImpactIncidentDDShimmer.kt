/*
 * Draws a fixed loading placeholder screen in Compose as a column of light gray rounded blocks,
 * each passed to ShimmerEffect: a centered square, a row of two blocks, then eight equal list
 * rows. All sizes come from AppDimens.defaultDimens and the color from CustomColor.lightGray.
 * Nothing is read from parameters or state, so the layout never changes. A preview function
 * renders it on its own.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun ImpactIncidentDDShimmer() {
    // Padding comes before fillMaxSize, so every block is inset by extraLarge from the edges of
    // the space it fills.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Centered square placeholder
        ShimmerEffect(
            Modifier
                .size(AppDimens.defaultDimens.huge6)
                .align(Alignment.CenterHorizontally)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.extraLarge2))
        )

        Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))

        // Row of two side-by-side placeholders
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The first block takes half the row width. Row measures these children in order, so
            // the spacer takes normal2 next, and the second block's fillMaxWidth gets only what is
            // left.
            ShimmerEffect(
                Modifier
                    .fillMaxWidth(0.5f) // Shorter width
                    .height(AppDimens.defaultDimens.huge5)
                    .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
            )

            Spacer(Modifier.width(AppDimens.defaultDimens.normal2))
            ShimmerEffect(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge5)
                    .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
            )
        }

        // Each loop pass adds its own normal spacer before its row, so the first list row sits two
        // normal gaps below the block row.
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))

        // List row placeholders
        val numberOfRows = 8
        // With numberOfRows = 8 this emits 16 children: 8 spacers and 8 rows of height huge4.
        for (i in 0 until numberOfRows) {
            Spacer(Modifier.height(AppDimens.defaultDimens.normal))
            ShimmerEffect(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge4)
                    .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
            )
        }
    }
}

/**
 * The preview passes nothing because the composable takes no arguments.
 */
@Preview
@Composable
fun ImpactIncidentDDShimmerPreview() {
    ImpactIncidentDDShimmer()
}
