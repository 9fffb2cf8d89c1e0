/*
 * Draws a horizontal progress bar with a thumb: a dim rounded track across the full width, a
 * rounded gradient fill up to the progress position, and a two-circle thumb at the end of the
 * fill. BoxWithConstraints supplies the pixel width, from which the fill length is computed once
 * and captured by the Canvas draw block. The layers are drawn in order, so each later one paints
 * over the earlier ones.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag

/**
 * progressValue is read as a percentage of the width. colors feeds the gradient and its last entry
 * colors the thumb, so the list must hold at least one color or last() throws.
 */
@Composable
fun StageOfBreachSlider(
    modifier: Modifier = Modifier,
    progressValue: Float,
    colors: List<Color>
) {
    val barHeight = AppDimens.defaultDimens.normal
    // The outer thumb circle uses twice this radius and the white inner circle uses this radius,
    // leaving a colored ring as wide as the inner radius.
    val thumbRadius = AppDimens.defaultDimens.mini + AppDimens.defaultDimens.minor
    BoxWithConstraints(
        modifier = modifier
            .height(barHeight)
            .fillMaxWidth()
            .addTestTag(stringResource(id = R.string.tag_digital_exp_score_card_line_graph)),
        propagateMinConstraints = false
    ) {

        // Taken from the incoming constraints in pixels, so the track spans the whole available
        // width.
        val maxWidthPx = constraints.maxWidth.toFloat()
        // For example, a 300px-wide box with progressValue 10 gives a 30px fill, and the thumb is
        // centered at x = 30.
        val progressPx = maxWidthPx * (progressValue / 100)
        // The vertical offset (size.height - barHeight) / 2 centers the track and fill in the
        // canvas, matching the thumb's center at half the height.
        Canvas(
            modifier = Modifier.fillMaxWidth().height(AppDimens.defaultDimens.normal),
            onDraw = {
                val backgroundColor = CustomColor.dimColor
                drawRoundRect(
                    color = backgroundColor,
                    topLeft = Offset(0f, (size.height - barHeight.toPx()) / 2),
                    size = Size(maxWidthPx, barHeight.toPx()),
                    cornerRadius = CornerRadius(barHeight.toPx() / 2, barHeight.toPx() / 2)
                )
                val gradient = Brush.horizontalGradient(
                    colors = colors,
                    startX = 0f,
                    endX = progressPx
                )
                drawRoundRect(
                    brush = gradient,
                    topLeft = Offset(0f, (size.height - barHeight.toPx()) / 2),
                    size = Size(progressPx, barHeight.toPx()),
                    cornerRadius = CornerRadius(barHeight.toPx() / 2, barHeight.toPx() / 2)
                )
                // Draw Thumb
                val thumbColor = colors.last()
                drawCircle(
                    color = thumbColor,
                    radius = thumbRadius.toPx() + thumbRadius.toPx(),
                    center = Offset(progressPx, size.height / 2)
                )
                drawCircle(
                    color = CustomColor.white,
                    radius = thumbRadius.toPx(),
                    center = Offset(progressPx, size.height / 2)
                )
            }
        )
    }
}


/**
 * Shows the slider at 10 percent with the two stage-breach colors.
 */
@Preview(showBackground = true)
@Composable
fun StageOfBreachSliderPreview() {
    StageOfBreachSlider(
        progressValue = 10f,
        colors = listOf(
            CustomColor.stageBreachSliderStartColor,
            CustomColor.stageBreachSliderEndColor
        )
    )
}
