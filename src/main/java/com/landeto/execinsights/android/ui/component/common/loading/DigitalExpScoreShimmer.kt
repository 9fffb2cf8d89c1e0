/*
 * Builds a loading placeholder for a score view. A padded, top-aligned Column stacks four
 * ShimmerEffect blocks with Spacers between them. Each block gets its size, light-gray fill and
 * rounded shape only through the modifier it is passed, and every size comes from
 * AppDimens.defaultDimens. The first, third and fourth blocks span the padded width and differ
 * only in height. The second block is a square centered horizontally. The preview takes no
 * arguments, so what it shows depends only on the theme constants.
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
fun DigitalExpScoreShimmer() {
    // Padding comes before fillMaxSize in the chain, so the Column still takes all the space it is
    // offered while its children sit inset by extraLarge on every side.
    Column(
        modifier = Modifier
            .padding(AppDimens.defaultDimens.extraLarge)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every block's background is set after its size modifiers, so the light-gray fill covers
        // the sized area drawn in a RoundedCornerShape of radius normal.
        Spacer(Modifier.height(AppDimens.defaultDimens.normal))
        ShimmerEffect(
            Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(Modifier.height(AppDimens.defaultDimens.normal2))
        // Calling align here overrides the Column's Start alignment for this child only, and equal
        // width and height of huge4 make it square.
        ShimmerEffect(
            Modifier
                .align(Alignment.CenterHorizontally)
                .width(AppDimens.defaultDimens.huge4)
                .height(AppDimens.defaultDimens.huge4)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        Spacer(Modifier.height(AppDimens.defaultDimens.normal2))
        ShimmerEffect(
            Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.extraLarge)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )
        // This gap uses extraLarge, not the normal2 used by the two gaps before it.
        Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
        ShimmerEffect(
            Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge5)
                .background(
                    CustomColor.lightGray,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                )
        )

    }
}

@Preview
@Composable
fun DigitalExpScoreShimmerPreview() {
    // Renders the placeholder alone, with no parent constraints beyond what the preview supplies.
    DigitalExpScoreShimmer()
}
