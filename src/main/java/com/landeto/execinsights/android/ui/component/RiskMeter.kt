package com.landeto.execinsights.android.ui.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.toBitmap
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.RiskScoreData
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
fun RiskMeter(
    modifier: Modifier = Modifier,
    progress: RiskScoreData,
    radiusFactor: Float = 3f
) {
    val context = LocalContext.current
    // Dimension of Risk meter
    val size = (LocalConfiguration.current.screenWidthDp / 2).dp
    val strokeWidth = Utils.adjustDimensionForDensity(AppDimens.defaultDimens.xxLarge4.value, context)
    Canvas(
        modifier = modifier
            .size(size)
    ) {
        val centerX = this.size.width / 2  // Center of the Canvas
        // The arc centre sits 50px above the bottom edge, leaving room below for the end labels;
        // getKnobPosition repeats this offset and must stay in step.
        val centerY = this.size.height - 50f // Adjust Y-coordinate to move the curve downward
        // With the default factor 3 the radius is a third of the smaller side, so the gauge spans
        // two thirds of it.
        val radius = this.size.minDimension / radiusFactor  // Radius turning factor
        val arcSize = radius * 2
        val padding = AppDimens.defaultDimens.huge6.value
        // Draw four arc segments with different colors
        for (i in 0 until 4) {
            // Four 45° segments cover -180° to 0°, the upper half circle, drawn left to right.
            val sweepAngle = 45f // 180 / 4 arcs gives 45° per segment
            val startAngle = -180f + i * 45f // Start from -180° (left side)
            // Needs at least four entries; entry order sets segment order from the left.
            val gradientColor = RiskMeterArcColors.entries[i].riskArcColor

            // Butt caps end each segment exactly at its angle, so neighbouring segments do not
            // overlap at the joins.
            drawArc(
                color = gradientColor,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(centerX - radius, centerY - radius),  // Bounding box of the circle
                size = Size(arcSize, arcSize),  // Diameter of the arc
                style = Stroke(width = strokeWidth, miter = 0f, cap = StrokeCap.Butt)
            )
        }

        // Draw knob at specific positions (score and peerScore)
        val (scoreKnobX, scoreKnobY, scoreAngle) = getKnobPosition(
            progress.score.toFloat(),
            radiusFactor
        )
        var (peerKnobX, peerKnobY, peerAngle) = getKnobPosition(
            progress.peerScore.toFloat(),
            radiusFactor
        )

        // Throws if a knob drawable cannot be loaded.
        val drawableRed = requireNotNull(ContextCompat.getDrawable(context, R.drawable.knob_red))
        val drawableGray = requireNotNull(ContextCompat.getDrawable(context, R.drawable.knob_gray))
        val drawableWhite = requireNotNull(ContextCompat.getDrawable(context, R.drawable.knob_white))
        // SRC_IN keeps the knob shape's alpha but replaces its colour with one picked from the
        // rounded score shown in the middle; only the red drawable is tinted.
        val colorFilterLight =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                calculateThumbColor(progress.score.roundToInt()).toArgb(),
                BlendModeCompat.SRC_IN
            )
        drawableRed.colorFilter = colorFilterLight

        // Each knob is a tinted base with the white layer drawn over it, both rotated by the same
        // angle.
        val redThumbBitMap = rotateKnob(scoreAngle, drawableRed.toBitmap())
        val whiteThumbBitMap = rotateKnob(scoreAngle, drawableWhite.toBitmap())
        val grayThumbBitMap = rotateKnob(peerAngle, drawableGray.toBitmap())
        val peerWhiteBitMap = rotateKnob(peerAngle, drawableWhite.toBitmap())

        // Adjust knob position if scores are equal
        if (progress.score == progress.peerScore) {
            // Equal scores would stack both knobs, so the peer knob is pulled 20px inward along
            // the radius. At score 50 the angle is -90°, offsetY is -20 and the peer knob sits
            // 20px lower.
            val angleRad = Math.toRadians(scoreAngle.toDouble())
            val diff = 20f
            val offsetX = cos(angleRad).toFloat() * diff
            val offsetY = sin(angleRad).toFloat() * diff
            peerKnobY = scoreKnobY - offsetY
            peerKnobX = scoreKnobX - offsetX
        }

        // Draw knobs
        drawKnob(redThumbBitMap, Pair(scoreKnobX, scoreKnobY))
        drawKnob(whiteThumbBitMap, Pair(scoreKnobX, scoreKnobY))
        drawKnob(grayThumbBitMap, Pair(peerKnobX, peerKnobY))
        drawKnob(peerWhiteBitMap, Pair(peerKnobX, peerKnobY))

        // Get the text paint
        val textPaint = getTextPaint(context, TextSize.huge.toPx())
        val statusPaint = getTextPaint(context, TextSize.large.toPx())
        val score = progress.score.roundToInt().toString()
        val status = Utils.getScoreStatusText(progress.score.roundToInt().toLong())
        // A third of the line height; the score goes above the centre and the status below it,
        // both lifted by a fraction of the radius.
        val textHeight = (textPaint.descent() - textPaint.ascent()) / 3
        val initialTextY = centerY - textHeight - radius / 4
        val statusTextY = centerY + textHeight - radius / 6

        // Draw score text
        drawContext.canvas.nativeCanvas.drawText(
            score,
            centerX - textPaint.measureText(score) / 2,
            initialTextY,
            textPaint
        )

        // Draw status text
        drawContext.canvas.nativeCanvas.drawText(
            status,
            centerX - statusPaint.measureText(status) / 2,
            statusTextY,
            statusPaint
        )

        val startPaint = getTextPaint(
            context,
            TextSize.normal.toPx(),
            CustomColor.riskArcRiskTextColor.toArgb()
        )
        // padding is the raw huge6 number used as pixels; the left label starts 1.5 paddings
        // outside the arc, the right one a single padding out.
        val leftTextWidth = -radius - padding * 1.5f

        // Draw left text
        drawContext.canvas.nativeCanvas.drawText("0", centerX + leftTextWidth, centerY - 20, startPaint)
        // Draw right text
        drawContext.canvas.nativeCanvas.drawText("100", centerX + radius + padding, centerY - 20, startPaint)
    }
}

// Function to rotate the knob
private fun rotateKnob(rotationAngle: Float, knob: Bitmap): Bitmap {
    val matrx = Matrix()
    matrx.postRotate(rotationAngle)
    // The result grows beyond the source size for rotations that are not multiples of 90°.
    val rotatedBitmap: Bitmap = Bitmap.createBitmap(
        knob,
        0,
        0,
        knob.width,
        knob.height,
        matrx,
        true
    )
    return rotatedBitmap
}

// Function to draw a knob bitmap centered at given coordinates
private fun DrawScope.drawKnob(bitmap: Bitmap, coordinates: Pair<Float, Float>) {
    // Centring uses the rotated bitmap's own size, so the knob centre stays on the coordinates
    // despite that growth.
    drawImage(
        image = bitmap.asImageBitmap(),
        topLeft = Offset(
            coordinates.first - (bitmap.width / 2),
            coordinates.second - (bitmap.height / 2)
        ),
        alpha = 1f
    )
}

// Helper function to get the position of the knob based on progress
private fun DrawScope.getKnobPosition(progress: Float, radiusFactor: Float): Triple<Float, Float, Float> {
    // Same centre and radius as in RiskMeter, so the knobs land on the arc.
    val centerX = size.width / 2  // Center of the Canvas
    val centerY = size.height - 50f // Adjust Y-coordinate to move the curve downward
    val radius = size.minDimension / radiusFactor  // Radius turning factor
    // Progress is not clamped: 0 maps to -180°, 50 to -90° (top), 100 to 0°; 120 gives 36°, below
    // the centre line.
    val angle = -180 + (180 * progress / 100)  // Convert progress to angle (0-100 mapped to -180° to 0°)

    val angleInRadians = Math.toRadians(angle.toDouble())
    val knobX = centerX + cos(angleInRadians).toFloat() * radius
    val knobY = centerY + radius * sin(angleInRadians).toFloat()
    return Triple(knobX, knobY, angle)
}

// Function to create the Paint object with styles
private fun getTextPaint(context: Context, textSize: Float, textColor: Int = Color.BLACK): android.graphics.Paint {
    return Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        this.textSize = textSize
        color = textColor
        isFakeBoldText = true
        typeface = ResourcesCompat.getFont(context, R.font.inter_variable_font)
    }
}

@Composable
@Preview(showBackground = false, backgroundColor = 0x00000000)
fun RiskPreview1() {
    RiskMeter(
        progress = RiskScoreData(50.0, 71.5),
        radiusFactor = 3f
    )
}
