package com.landeto.execinsights.android.ui.component.common.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

/**
 * A composable function that displays a shimmer effect for the stages of breach.
 * This function provides a visual placeholder or loading indicator for the stages of breach, indicating that the
 * data is being loaded or processed.
 * @see ShimmerEffect
 */
@Composable
fun StagesOfBreachShimmer() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Four placeholder bars are drawn. The spacer comes before each bar, so the first bar is
        // offset from the top and nothing follows the last one.
        repeat(4) {
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            // The background comes after the size modifiers, so the rounded gray fill covers the
            // full bar width and height.
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.huge5)
                    .background(
                        color = CustomColor.lightGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal)
                    )
            )
        }
    }
}
