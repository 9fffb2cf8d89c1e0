/*
 * Draws a slider thumb as two concentric circles: a larger halo of the given color at half alpha,
 * and a smaller solid dot of the same color with a thin white border. A preview renders it with
 * the battery blue color.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun SliderIcon(thumbColor: Color) {
    // Center alignment places the inner dot in the middle of the translucent halo.
    Box(
        modifier = Modifier
            .background(color = thumbColor.copy(alpha = 0.5f), shape = CircleShape)
            .height(AppDimens.defaultDimens.xxLarge)
            .width(AppDimens.defaultDimens.xxLarge),
        contentAlignment = Alignment.Center,
    ) {
        // The border comes after the background in the chain, so the white ring is drawn over the
        // solid fill at the dot's edge.
        Box(
            modifier = Modifier
                .background(color = thumbColor, shape = CircleShape)
                .height(AppDimens.defaultDimens.normal2)
                .width(AppDimens.defaultDimens.normal2)
                .border(
                    width = AppDimens.defaultDimens.mini,
                    color = CustomColor.white,
                    shape = CircleShape,
                ),
        )
    }
}

@Preview
@Composable
fun SliderIconPreview() {
    SliderIcon(thumbColor = CustomColor.batteryChargedBlue)
}
