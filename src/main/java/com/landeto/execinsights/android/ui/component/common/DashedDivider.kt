/*
 * Strokes a dashed rectangle over the canvas bounds set by the required modifier, using Material 3
 * divider defaults for thickness and color.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Canvas
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

@Composable
fun DashedDivider(
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color,
    phase: Float = 10f,
    intervals: FloatArray = floatArrayOf(10f, 10f),
    modifier: Modifier
) {
    Canvas(modifier = modifier) {
        // Stroke width needs the draw scope's density to convert from Dp
        val stroke = Stroke(
            width = thickness.toPx(),
            pathEffect = PathEffect.dashPathEffect(intervals, phase)
        )

        // With no size or offset given, the rectangle spans the full canvas bounds. The default
        // intervals give 10px dashes and 10px gaps, and phase 10 shifts the pattern so it begins
        // on a gap.
        drawRoundRect(
            color = color,
            style = stroke
        )
    }
}
