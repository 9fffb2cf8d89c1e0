/*
 * Draws a fixed loading placeholder: a padded white column with three gray rounded blocks stacked
 * in it. Each block is drawn by ShimmerEffect, and its size and background come in through the
 * modifier. All blocks fill the width and share one corner radius. Only their heights and the gaps
 * between them differ, and all of these come from AppDimens.defaultDimens.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun FactorDetailShimmer() {
    // Padding comes before background in the chain, so the white fill covers only the area inside
    // the extraLarge inset, and the margin outside it shows whatever lies beneath.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.defaultDimens.extraLarge)
            .background(color = CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Size is set before background, so the gray rounded shape is painted at exactly full
        // width by cardHeight.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.cardHeight)
                .background(
                    CustomColor.lightGray,
                    RoundedCornerShape(AppDimens.defaultDimens.normal)
                ),
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.cardHeight)
                .background(
                    CustomColor.lightGray,
                    RoundedCornerShape(AppDimens.defaultDimens.normal)
                ),
        )

        // A larger gap (xxLarge instead of extraLarge) separates the two matching cards from the
        // different block below.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))

        Row(
            modifier = Modifier

            ,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // This block has its own height, otherRecommendationCardHeight, unlike the two cards
            // above, and fillMaxWidth makes it take the full width the Row offers.
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.otherRecommendationCardHeight)
                    .background(
                        CustomColor.lightGray,
                        RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
                ,
            )
        }
    }
}

/**
 * Preview entry for the IDE; it renders the placeholder with no arguments.
 */
@Preview
@Composable
fun FactorDetailShimmerPreview() {
    FactorDetailShimmer()
}
