/*
 * Lays out a loading placeholder of light-gray rounded blocks, each a ShimmerEffect sized and
 * backgrounded by its modifier, inside one padded full-screen Column. From top to bottom it has a
 * centered square, a row of three blocks, one tall block and eight equal list blocks, with Spacers
 * setting every gap. All sizes and radii come from AppDimens.defaultDimens.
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
fun AppExperienceDDShimmer() {
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this block overrides the Column's Start alignment with its own align, so the square
        // is centered while every other block starts at the left edge.
        ShimmerEffect(
            modifier = Modifier
                .size(AppDimens.defaultDimens.sliderWidth)
                .align(Alignment.CenterHorizontally)
                .background(
                    CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal2)
                )
        )

        Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A Row measures each unweighted child against the width still left, so the fractions
            // compound. With a 300-wide row and 10-wide spacers, this block gets 90, the next gets
            // half of the remaining 200, which is 100, and the last fills the final 90.
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth(0.3f)
                    .height(AppDimens.defaultDimens.huge5)
                    .background(
                        CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )

            Spacer(Modifier.width(AppDimens.defaultDimens.normal2))

            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(AppDimens.defaultDimens.huge5)
                    .background(
                        CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )

            Spacer(Modifier.width(AppDimens.defaultDimens.normal2))

            // Here fillMaxWidth takes whatever width the first two blocks and spacers left over,
            // so this block must stay last in the Row.
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge5)
                    .background(
                        CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )
        }

        Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge2))

        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge)
                .background(
                    CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )

        // Together with the Spacer at the start of each loop pass, this puts a double gap above
        // the first list block and a single gap between later ones.
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))

        // Each pass adds one Spacer and one block, so the bound sets only how many placeholder
        // rows appear.
        for (i in 0 until 8) {
            Spacer(Modifier.height(AppDimens.defaultDimens.normal))
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge6)
                    .background(
                        CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )
        }
    }
}

@Preview(
    name = "AppExperienceDDShimmerPreview"
)
@Composable
fun AppExperienceDDShimmerPreview() {
    // No theme wrapper is applied, so the preview uses the CustomColor and AppDimens values
    // directly.
    AppExperienceDDShimmer()
}
