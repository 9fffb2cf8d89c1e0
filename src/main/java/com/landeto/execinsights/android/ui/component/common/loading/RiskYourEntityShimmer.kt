/*
 * Draws a static placeholder layout for a loading screen: one padded column that stacks five
 * ShimmerEffect blocks separated by equal spacers. Every block gets the same light gray rounded
 * background, so only the size modifiers differ. The column keeps the blocks start-aligned except
 * for the one square, which centers itself.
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

/**
 * Takes no parameters and reads every size from AppDimens.defaultDimens, so changing those
 * dimensions resizes the whole layout.
 */
@Composable
fun RiskYourEntityShimmer() {
    // Padding comes before fillMaxSize in the chain, so the column still takes all the available
    // space while its blocks are inset by extraLarge on each side.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer adds a normal gap at the top, on top of the column padding.
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // The background follows the height in the modifier chain, so the rounded gray fill covers
        // exactly this full-width block of height huge.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // A square of side huge6. Its own align call overrides the column's Start alignment for
        // this child only, centering it horizontally.
        ShimmerEffect(
            modifier = Modifier
                .size(AppDimens.defaultDimens.huge6)
                .align(Alignment.CenterHorizontally)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // The last two blocks are full width like the first, but use the huge2 height instead of
        // huge.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge2)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
    }
}
