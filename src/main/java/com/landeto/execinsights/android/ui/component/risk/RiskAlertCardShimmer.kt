/*
 * Draws a placeholder card laid out like a risk alert card: a bordered white box holding a column
 * of light grey ShimmerEffect blocks for a top bar, a graph area and four rows. It takes no
 * parameters and holds no state, so every call gives the same layout. All sizes come from
 * AppDimens.defaultDimens and all colours from CustomColor, so changing those values resizes or
 * recolours the placeholder.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.ShimmerEffect

/**
 * Creates a shimmer UI element for risk information.
 */
@Composable
fun RiskAlertCardShimmer() {
    // The border is drawn with corners rounded by the normal dimension, and the white background
    // comes after the border in the modifier chain. The height wraps the column inside.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                border = BorderStroke(
                    width = AppDimens.defaultDimens.minor,
                    color = CustomColor.dimColor
                ),
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .background(CustomColor.white),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
    ) {
        // The extraLarge padding sets the gap between the border and every block on all four
        // sides.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppDimens.defaultDimens.extraLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Top bar shimmer
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge)
                    .background(
                        color = CustomColor.lightGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )

            // The same extraLarge gap separates the top bar from the graph block and the graph
            // from the rows below.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            // Graph shimmer
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge5)
                    .background(
                        color = CustomColor.lightGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )

            // The placeholder's height grows with the row count: huge plus huge5 plus four times
            // (extraSmall plus huge2), plus two extraLarge gaps and extraLarge padding at top and
            // bottom.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            // Row shimmers
            repeat(4) {
                // Each row gets its own extraSmall spacer before it, so the first row sits
                // extraLarge plus extraSmall below the graph block.
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
                // The row blocks pass a background colour with no shape, so unlike the two blocks
                // above they have square corners.
                ShimmerEffect(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.defaultDimens.huge2)
                        .background(
                            color = CustomColor.lightGray
                        )
                )
            }
        }
    }
}
