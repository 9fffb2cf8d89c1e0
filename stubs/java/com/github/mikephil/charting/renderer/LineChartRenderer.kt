// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

/**
 * Draws each line data set of the chart: the line (straight or smoothed), its fill drawable under
 * it, its circles, and value labels where the data set asks for them.
 */
open class LineChartRenderer(
    chart: LineChart,
    protected val animator: ChartAnimator,
    protected val viewPortHandler: ViewPortHandler
) {
    protected val mChart: LineChart = chart
    private val density = chart.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Pixel positions (x0, y0, x1, y1, ...) of the entries the x animation has reached. */
    private fun points(dataSet: LineDataSet): FloatArray {
        val count = ceil(dataSet.entryCount * animator.phaseX).toInt().coerceIn(0, dataSet.entryCount)
        val points = FloatArray(count * 2)
        for (i in 0 until count) {
            points[2 * i] = dataSet.values[i].x
            points[2 * i + 1] = dataSet.values[i].y
        }
        mChart.getTransformer(dataSet.axisDependency).pointValuesToPixel(points)
        return points
    }

    open fun drawData(canvas: Canvas) {
        mChart.lineData?.dataSets?.forEach { dataSet ->
            val points = points(dataSet)
            if (points.isEmpty()) return@forEach
            // STEPPED is drawn as straight segments, while the library draws
            // horizontal-then-vertical steps, and CUBIC_BEZIER is drawn like HORIZONTAL_BEZIER,
            // ignoring the library's cubic intensity.
            val smooth = dataSet.mode == LineDataSet.Mode.HORIZONTAL_BEZIER || dataSet.mode == LineDataSet.Mode.CUBIC_BEZIER
            val path = Path().apply { moveTo(points[0], points[1]) }
            for (i in 2 until points.size step 2) {
                if (smooth) {
                    val middleX = (points[i - 2] + points[i]) / 2f
                    path.cubicTo(middleX, points[i - 1], middleX, points[i + 1], points[i], points[i + 1])
                } else {
                    path.lineTo(points[i], points[i + 1])
                }
            }
            val rect = viewPortHandler.contentRect
            val fill = dataSet.fillDrawable
            // Only a fill drawable is drawn here, whereas the library fills with the data set's
            // fill colour when no drawable is set.
            if (dataSet.isDrawFilledEnabled && fill != null) {
                val area = Path(path).apply {
                    lineTo(points[points.size - 2], rect.bottom)
                    lineTo(points[0], rect.bottom)
                    close()
                }
                val saved = canvas.save()
                canvas.clipPath(area)
                fill.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                fill.draw(canvas)
                canvas.restoreToCount(saved)
            }
            paint.reset()
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.color = dataSet.color
            paint.strokeWidth = dataSet.lineWidth * density
            dataSet.dashedLine?.let { (line, space, phase) ->
                paint.pathEffect = DashPathEffect(floatArrayOf(line * density, space * density), phase)
            }
            canvas.drawPath(path, paint)
            if (dataSet.drawCircles) {
                paint.pathEffect = null
                paint.style = Paint.Style.FILL
                for (i in points.indices step 2) canvas.drawCircle(points[i], points[i + 1], 3f * density, paint)
            }
        }
    }

    open fun drawValues(canvas: Canvas) {
        paint.reset()
        paint.isAntiAlias = true
        paint.textSize = 9f * density
        paint.textAlign = Paint.Align.CENTER
        mChart.lineData?.dataSets?.filter { it.drawValues }?.forEach { dataSet ->
            val points = points(dataSet)
            // Labels use the line colour and plain toString, while the library uses the data set's
            // value text colour (black by default) and its value formatter.
            paint.color = dataSet.color
            for (i in points.indices step 2) {
                canvas.drawText(dataSet.values[i / 2].y.toString(), points[i], points[i + 1] - 4f * density, paint)
            }
        }
    }
}
