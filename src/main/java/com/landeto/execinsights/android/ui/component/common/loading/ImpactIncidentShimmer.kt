/*
 * Draws a fixed loading placeholder of rounded light-gray blocks stacked in one padded column: a
 * full-width bar, a row of two tall blocks side by side, then three more full-width bars. Each
 * block is a ShimmerEffect call that receives a modifier setting its size, color and corner shape.
 * All gaps, heights and corner radii come from AppDimens.defaultDimens. The layout takes no
 * parameters and keeps no state, and a preview function renders it unchanged.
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
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun ImpactIncidentShimmer() {
    // Padding comes before fillMaxSize, so the blocks sit inside an extraLarge inset on every side
    // of the space the parent gives.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This normal-height spacer adds a gap above the first bar on top of the column padding.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // Height is set before background, so the rounded light-gray shape is painted over exactly
        // the sized area.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge3)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

        // A Row measures these children left to right against the width still free, so the right
        // block's fillMaxWidth takes only what the left block and the spacer leave.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

        ) {
            // Left Rect Shimmer
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth(0.5f) // Takes 50% width
                    .height(AppDimens.defaultDimens.huge5)
                    .background(
                        CustomColor.lightGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                    ),

            )

            // For example, in a 300dp row the left block takes 150dp, this spacer takes normal2,
            // and the right block fills the rest, 150dp minus normal2.
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal2))

            // Right Rect Shimmer
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge5)
                    .background(
                        CustomColor.lightGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                    ),
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge3)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )
        // The last three bars share the huge3 height and use the smaller normal2 gap instead of
        // extraLarge.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge3)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge3)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )
    }
}

/**
 * showBackground gives the preview a backdrop, since the column itself paints no background.
 */
@Preview(showBackground = true)
@Composable
fun ImpactIncidentShimmerPreview() {
    ImpactIncidentShimmer()
}
