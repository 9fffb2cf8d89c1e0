/*
 * Draws a loading placeholder made of one tall light-gray card followed by five thinner full-width
 * bars. Each is a ShimmerEffect sized and coloured through its modifier, with all sizes taken from
 * AppDimens.defaultDimens. The column only wraps its content, so the caller decides where it sits
 * and what space surrounds it.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun AssetOverviewShimmer() {
    // Because of wrapContentHeight, the total height is normal plus usageInsightCardHeight plus
    // five times the sum of extraSmall and extraLarge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.usageInsightCardHeight)
                .background(
                    color = CustomColor.lightGray,
                    shape = RoundedCornerShape(
                        AppDimens.defaultDimens.normal
                    )
                )
        )
        // The range 0..4 is inclusive, so this loop emits five bars.
        for (i in 0..4) {
            // The spacer comes before each bar, so there is a gap between the card and the first
            // bar and none after the last bar.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraSmall))
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        AppDimens.defaultDimens.extraLarge
                    )
                    .align(Alignment.CenterHorizontally)
                    .background(
                        color = CustomColor.lightGray,
                        shape = RoundedCornerShape(
                            AppDimens.defaultDimens.normal
                        )
                    )
            )
        }
    }
}
