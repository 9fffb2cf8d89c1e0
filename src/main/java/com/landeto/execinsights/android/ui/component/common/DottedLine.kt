/*
 * Draws a black horizontal dotted line along the top edge of the area given by the modifier,
 * spanning its full width.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun DottedLine(modifier: Modifier) {
    Canvas(modifier = modifier) {
        // The dash has zero length and a gap of extraSmall. Combined with the round cap below,
        // each zero-length dash renders as a round dot whose diameter is the stroke width.
        val pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(0f, AppDimens.defaultDimens.extraSmall.toPx()), 0f
        )
        drawLine(
            color = Color.Black,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = AppDimens.defaultDimens.minor.toPx(),
            cap = StrokeCap.Round,
            pathEffect = pathEffect
        )
    }
}


@Preview
@Composable
fun DottedLinePreview() {
    DottedLine(modifier = Modifier)
}
