/*
 * Draws a two-column Sankey-style chart on a Compose canvas: a rounded source box in the left
 * quarter, a stack of destination boxes in the right quarter, and a gradient band from the source
 * to each destination. Destination heights are shares of the height left after spacing, raised to
 * a 180 px floor, then scaled down together if the floored sum overflows. One font size, found
 * from the source title's first word by adjustTextSize, is used for every box's title.
 * drawTextInsideRect wraps titles and adds bracketed numbers, passing each line to drawText, which
 * applies fixed pixel insets.
 */
package com.landeto.execinsights.android.ui.component.common.sankeychart

import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun SankeyChart(sankeyLink: SankeyNodeLink) {
    Canvas(modifier = Modifier
        .addTestTag(stringResource(R.string.tag_sandbox_threat_graph))
        .fillMaxSize()
        .background(Color.White)) {
        val canvasHeight = size.height
        val canvasWidth = size.width
        val rectWidth = canvasWidth * 0.25f
        val spacing = AppDimens.defaultDimens.large2.toPx()
        val cornerRadius = AppDimens.defaultDimens.small.toPx()
        // Destinations with zero or negative value get no box, band or spacing, and index below
        // refers to this filtered list.
        val sankeyDestinations = sankeyLink.sankeyDestinations.filter { it.value > 0 }
        val leftRectHeight = canvasHeight - spacing + 10f
        val totalValue = sankeyDestinations.sumOf { it.value }

        // Calculate available height for right rectangles
        val fontHeight = canvasHeight - sankeyDestinations.size * spacing
        // Example: height 1000, spacing 40, values 1, 1, 8 give fontHeight 880 and raw heights 88,
        // 88, 704; the floor makes them 180, 180, 704, summing 1064, so scalingFactor 880/1064 ≈
        // 0.83 shrinks them to about 149, 149, 582.
        val rightRectHeights = sankeyDestinations.map { (fontHeight * (it.value.toFloat() / totalValue)).coerceAtLeast(180f).toFloat() }
        val totalRightRectHeight = rightRectHeights.sum()

        // Calculate scaling factor to fit all rectangles within available height
        val scalingFactor = if (totalRightRectHeight > fontHeight) fontHeight / totalRightRectHeight else 1f

        // Adjust font size for the left rectangle to fit within rectWidth - 2 * 20f
        val adjustedFontSizePx = adjustTextSize(sankeyLink.sankeySource.title.split(" ")[0], Paint().asFrameworkPaint().apply {
            // Only the first word of the source title is measured; the remaining words are left to
            // the wrapping in drawTextInsideRect.
            this.textSize = TextSize.large.toPx()
        }, rectWidth - (2 * 20f))
        // Draw left side rectangle
        drawRoundRect(
            color = sankeyLink.sankeySource.color,
            topLeft = Offset(10f, 10f),
            size = Size(rectWidth, leftRectHeight),
            cornerRadius = CornerRadius(cornerRadius)
        )
        drawTextInsideRect(sankeyLink.sankeySource.title, sankeyLink.sankeySource.value.toString(), Offset(10f, 10f), Size(rectWidth, leftRectHeight), adjustedFontSizePx, TextSize.large)

        // Top of the next destination box; each iteration adds that box's scaled height plus
        // spacing, stacking boxes downward.
        var yOffset = 0f


        sankeyDestinations.forEachIndexed { index, sankeyData ->
            val rightRectHeight = rightRectHeights[index] * scalingFactor

            // Draw right side rectangles
            drawRoundRect(
                color = sankeyData.color,
                topLeft = Offset(canvasWidth - rectWidth - 10f, yOffset + 10f),
                size = Size(rectWidth, rightRectHeight),
                cornerRadius = CornerRadius(cornerRadius)
            )
            drawTextInsideRect(sankeyData.title, rectTopLeft = Offset(canvasWidth - rectWidth - 10f, yOffset), rectSize = Size(rectWidth, rightRectHeight), textSize = adjustedFontSizePx, valueTextSize = TextSize.large, additionalText = sankeyData.value.toString())

            // colorList has three entries picked by index, repeated in turn for further
            // destinations.
            val colorList = listOf(
                listOf(
                    CustomColor.redColor.copy(alpha = 0.22F), CustomColor.mulBerryMaroon.copy(alpha = 0.22F)
                ), listOf(
                    CustomColor.redColor.copy(alpha = 0.22F), CustomColor.darkGreen.copy(alpha = 0.22F)
                ), listOf(
                    CustomColor.redColor.copy(alpha = 0.22F), CustomColor.darkGreen.copy(alpha = 0.22F)
                )
            )

            // Create a path to connect left side rectangle with right side rectangles
            val path = Path().apply {
                // The band starts 15 px right of the source box at its top and curves through the
                // horizontal midpoint to the destination box's top, 15 px short of its left edge.
                moveTo(rectWidth + 25f, 10f)
                cubicTo(
                    canvasWidth * 0.5f,
                    10f,
                    canvasWidth * 0.5f,
                    yOffset + 10f,
                    canvasWidth - rectWidth - 25f,
                    yOffset + 10f
                )
                lineTo(canvasWidth - rectWidth - 25f, yOffset + rightRectHeight + 10f)
                // After running down the destination's height, the band curves back to the source
                // box's bottom, so every band spans the full source height.
                cubicTo(
                    canvasWidth * 0.5f,
                    yOffset + rightRectHeight + 10f,
                    canvasWidth * 0.5f,
                    leftRectHeight + 10f,
                    rectWidth + 25f,
                    leftRectHeight
                )
                close()
            }

            // Draw the curved path
            drawPath(
                path = path, brush = Brush.horizontalGradient(
                    colors = colorList[index % colorList.size]
                )
            )

            yOffset += rightRectHeight + spacing
        }
    }
}

/**
 * Wraps text greedily: a word joins the current line unless the widened line would exceed the box
 * width minus 50 px. Lines sit one lineHeight apart, additionalText goes in brackets at the second
 * line's height, and value goes in brackets at valueTextSize four line heights down.
 */
private fun DrawScope.drawTextInsideRect(
    text: String, value: String = "", rectTopLeft: Offset, rectSize: Size, textSize: Float, valueTextSize: TextUnit, additionalText: String = ""
) {
    // Create a new Paint instance with the specified textSize

    val canvas = drawContext.canvas
    val textPaint = Paint().asFrameworkPaint().apply {
        this.textSize = textSize
        color = Color.White.toArgb()
        isFakeBoldText = true // Make the text bold
    }

    // Measure the text bounds
    val textBounds = Rect()
    textPaint.getTextBounds(text, 0, text.length, textBounds)

    // Split the text into words
    val words = text.split(" ")
    val lines = ArrayList<String>()

    // Construct lines based on available width
    words.forEach { word ->
        if (lines.isEmpty() || textPaint.measureText(lines.last() + " " + word) > rectSize.width - 2 * 25f) {
            lines.add(word)
        } else {
            lines[lines.size - 1] = lines.last() + " " + word
        }
    }

    // Draw each line one line height below the previous one
    var lineHeight = textSize + 8f
    // Line i, counted from zero, gets its baseline at lineHeight * (i + 1) + 10 px below the top,
    // so with textSize 40 the first two baselines are 58 and 106 px down.
    lines.forEachIndexed { index, line ->
        drawText(line, rectTopLeft, lineHeight * (index + 1), textPaint)
    }

    // Draw the additional text in brackets on the second line if provided
    if (additionalText.isNotEmpty()) {
        textPaint.getTextBounds(additionalText, 0, additionalText.length, textBounds)
        drawText("($additionalText)", rectTopLeft, lineHeight * 2, textPaint)
    }

    // Draw the value text
    if (value.isNotEmpty()) {
        textPaint.textSize = valueTextSize.toPx()
        textPaint.getTextBounds(value, 0, value.length, textBounds)
        val valueXPos = rectTopLeft.x + 25f
        // Unlike drawText, the value uses a 25 px inset and no extra 10 px baseline offset.
        val valueYPos = rectTopLeft.y + lineHeight * 4
        canvas.nativeCanvas.drawText("($value)", valueXPos, valueYPos, textPaint)
    }
}


/**
 * Draws one line through the framework canvas so the Android Paint's size, colour and fake-bold
 * settings apply, 20 px in from the left.
 */
private fun DrawScope.drawText(
    text: String, rectTopLeft: Offset, lineHeight: Float, textPaint: android.graphics.Paint
) {
    val canvas = drawContext.canvas
    val textXPos = rectTopLeft.x + 20f
    val textYPos = rectTopLeft.y + lineHeight + 10f
    canvas.nativeCanvas.drawText(text, textXPos, textYPos, textPaint)
}

/**
 * Lowers the paint's size 1 px at a time until text fits targetWidth or the size reaches zero,
 * leaving the paint set to the returned size.
 */
fun adjustTextSize(text: String, paint: android.graphics.Paint, targetWidth: Float): Float {
    var fontSize = paint.textSize
    while (paint.measureText(text) > targetWidth && fontSize > 0) {
        fontSize -= 1
        paint.textSize = fontSize
    }
    return fontSize
}
