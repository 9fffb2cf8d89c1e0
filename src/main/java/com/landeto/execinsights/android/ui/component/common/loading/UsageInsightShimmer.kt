/*
 * Builds a loading skeleton for a usage insight card: a column of fixed height holding three
 * ShimmerEffect blocks, each separated by a spacer. Every size comes from AppDimens.defaultDimens
 * and every fill from CustomColor.lightGray, so the skeleton follows those theme values. It takes
 * no arguments and holds no state.
 */
package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
/**
 * Displays a shimmering placeholder for a usage insight card while data is being loaded.
 */
fun UsageInsightShimmer() {
    // The column's height is fixed to usageInsightCardHeight, and the three spacers and three
    // blocks all share it, so any change to a block's height should keep the total within that
    // height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppDimens.defaultDimens.usageInsightCardHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // The background comes after the size modifiers, so the rounded gray fill covers the whole
        // sized box. The corner radius reuses the normal spacing value.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge5)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // The middle block's height is hundredDp, unlike the two huge5 bars around it.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.hundredDp)
                .align(alignment = Alignment.CenterHorizontally)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

        // This bar has the same height, width and shape as the first one.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.huge5)
                .background(CustomColor.lightGray, RoundedCornerShape(AppDimens.defaultDimens.normal))
        )
    }
}
