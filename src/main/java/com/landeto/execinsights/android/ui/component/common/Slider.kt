/*
 * Draws a horizontal score bar: a rounded gradient track with a circular thumb placed at a 0–100
 * value along its width. Slider stacks the track under a second full-width layer whose
 * drawWithContent hook calls drawCustomContent. That function turns the value into an x position,
 * paints fading ripple circles, then the bordered thumb. getProgressThumbColor picks one list
 * colour by value bucket, and both the knob's test tag and the drawing use it.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun Slider(
    modifier: Modifier = Modifier,
    progressValue: Float,
    colors: List<Color>
) {
    Box(
        modifier = modifier
            .padding(
                start = AppDimens.defaultDimens.extraSmall,
                end = AppDimens.defaultDimens.extraSmall
            )
            .addTestTag(stringResource(id = R.string.tag_digital_exp_score_card_line_graph)),
        contentAlignment = Alignment.TopStart
    ) {
        //Gradient Line
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .padding(
                    start = AppDimens.defaultDimens.normal2,
                    end = AppDimens.defaultDimens.normal2
                )
                .background(brush = Brush.horizontalGradient(colors), shape = CircleShape)
        )

        // Computed here as well as during drawing so the knob test tag carries the same colour the
        // thumb is painted with.
        val rippleColor = getProgressThumbColor(progressValue, colors)
        Box(
            modifier = Modifier
                .addTestTag(
                    stringResource(id = R.string.tag_digital_exp_score_card_line_graph_knob),
                    rippleColor
                )
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.normal)
                .drawWithContent {
                    // Draw the content first, then the ripple and thumb over it
                    drawContent()
                    drawCustomContent(
                        scoreValue = progressValue,
                        drawScope = this,
                        colors = colors
                    )
                }
        )
    }
}

private fun drawCustomContent(
    drawScope: DrawScope,
    scoreValue: Float,
    colors: List<Color>
) {
    with(drawScope) {
        // Maps a 0–100 value to pixels, e.g. 80 on a 500 px wide layer gives x = 400.
        val percentagePx: Float = (scoreValue / 100) * size.width

        val circleSize = AppDimens.defaultDimens.normal.toPx()
        val maxRippleRadius = AppDimens.defaultDimens.extraSmall.toPx()

        val minXLimit = circleSize
        val maxXLimit = size.width - minXLimit

        // Clamping keeps the whole thumb circle inside the layer; coerceIn throws if the width is
        // under twice circleSize, because the minimum would then exceed the maximum.
        val adjustedX = percentagePx.coerceIn(minXLimit, maxXLimit)

        // Center of the progress thumb
        val progressThumbOffset = Offset(
            x = adjustedX,
            y = maxRippleRadius
        )

        val borderWidth = AppDimens.defaultDimens.small.toPx()

        // The border circle is larger by half the border width and drawn first, so the fill circle
        // drawn over it leaves only that ring visible.
        val strokeProgressThumbSize = circleSize + (borderWidth / 2)
        val fillProgressThumbSize = circleSize

        val rippleColor = getProgressThumbColor(scoreValue, colors)

        val baseRippleAlpha = 0.1f
        val startRadius = circleSize
        val rippleBaseColor = rippleColor.copy(alpha = baseRippleAlpha)

        val initialRadius = startRadius

        val verticalOffset = Offset(1f, 1f)
        val centerOffset = progressThumbOffset + verticalOffset

        // Ripple drawn as concentric circles that fade out with growing radius
        val rasterSamples = 10
        // Ten circles grow by 5 px each, from circleSize + 5 to circleSize + 50 px in radius.
        val circleRadiusIncrement = 50f / rasterSamples
        // The ripple is painted before both thumb circles, so the thumb covers its inner part.
        drawIntoCanvas { canvas ->
            for (sampleCount in 1..rasterSamples) {
                val offsetSizeIncrement = circleRadiusIncrement * sampleCount.toFloat()
                val sampleWidth = initialRadius + offsetSizeIncrement
                canvas.drawCircle(
                    center = centerOffset,
                    radius = sampleWidth,
                    paint = Paint().apply {
                        // Alpha falls linearly from 0.09 at sample 1 to 0 at sample 10, as a share
                        // of the 0.1 base.
                        this.color = rippleBaseColor.copy(
                            alpha = (1 - (sampleCount / rasterSamples.toFloat())) * rippleBaseColor.alpha
                        )
                        style = PaintingStyle.Fill
                    }
                )
            }
        }

        //Draw StrokeProgress Thumb
        drawCircle(
            color = CustomColor.progressThumbBorderColor,
            radius = strokeProgressThumbSize,
            center = progressThumbOffset
        )

        //Draw Fill Progress Thumb
        drawCircle(
            color = rippleColor,
            radius = fillProgressThumbSize,
            center = progressThumbOffset
        )
    }
}

/**
 * colors must not be empty, since 100 / colorSize is integer division. For two colours, 80 gives
 * (80 − 1) / 50 = 1.58, so index 1. Values at or below 1 fall to index 0, and results past the end
 * are clamped to the last index.
 */
private fun getProgressThumbColor(
    number: Float,
    colors: List<Color>
): Color {
    val colorSize = colors.size
    val indexPct = (number - 1) / (100 / colorSize)
    val index = indexPct.toInt().coerceIn(0, colorSize - 1)
    return colors[index]
}

/**
 * With two colours, 80 selects the end colour for the thumb.
 */
@Composable
@Preview
fun DigitalExperienceScorePreview() {
    Slider(
        progressValue = 80f,
        colors = listOf(
            CustomColor.stageBreachSliderStartColor,
            CustomColor.stageBreachSliderEndColor
        )
    )
}
