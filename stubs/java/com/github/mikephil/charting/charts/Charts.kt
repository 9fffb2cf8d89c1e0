// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.animation.EasingFunction
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A chart view: it draws its data into the content rectangle on each draw, with the marker over
 * the highlighted entry. Ranges are worked out from the data at draw time.
 */
abstract class Chart<T : ChartData<out DataSet<out Entry>>>(context: Context) : View(context) {
    var data: T? = null
    /**
     * The description is never drawn in this stub, while MPAndroidChart draws its text in the
     * chart's bottom right corner by default.
     */
    val description = Description()
    /**
     * Only PieChart draws the legend here, and bar and line charts neither draw it nor leave room
     * for it, whereas MPAndroidChart draws the legend for every chart type.
     */
    val legend = Legend()
    val xAxis = XAxis()
    var marker: MarkerView? = null
    val viewPortHandler = ViewPortHandler()
    val animator = ChartAnimator { postInvalidateOnAnimation() }

    @get:JvmName("isTouchEnabledValue")
    @set:JvmName("setTouchEnabledValue")
    var isTouchEnabled = true

    protected var highlighted: Highlight? = null
    private var customOffsets: RectF? = null
    protected val density = resources.displayMetrics.density
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 10f * density
        color = Color.DKGRAY
    }

    fun setTouchEnabled(enabled: Boolean) {
        isTouchEnabled = enabled
    }

    fun animateX(durationMillis: Int, easing: EasingFunction) = animator.animateX(durationMillis, easing)

    /** Ranges are computed from the data on every draw, so there is nothing to recalculate here. */
    fun notifyDataSetChanged() {}

    fun highlightValue(highlight: Highlight?) {
        highlighted = highlight
        invalidate()
    }

    fun setViewPortOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        customOffsets = RectF(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        // With no data, nothing is drawn here, whereas MPAndroidChart shows a no-data message
        // text.
        val data = data ?: return
        val offsets = customOffsets ?: defaultOffsets(data)
        viewPortHandler.contentRect.set(offsets.left, offsets.top, width - offsets.right, height - offsets.bottom)
        drawChart(canvas, data)
    }

    protected abstract fun defaultOffsets(data: T): RectF

    protected abstract fun drawChart(canvas: Canvas, data: T)
}

/** A chart with x and y axes: lines or bars. */
abstract class BarLineChartBase<T : ChartData<out DataSet<out Entry>>>(context: Context) : Chart<T>(context) {
    val axisLeft = YAxis()
    /**
     * The right axis is kept but never drawn and gets no offset of its own, while in
     * MPAndroidChart it is enabled and drawn by default.
     */
    val axisRight = YAxis()

    @get:JvmName("isDragEnabledValue")
    @set:JvmName("setDragEnabledValue")
    var isDragEnabled = true

    /**
     * These three flags are stored but never read, so this stub never zooms, scales or fills a
     * grid background, unlike MPAndroidChart, where they turn those features on.
     */
    private var pinchZoom = false
    private var scaleEnabled = true
    private var drawGridBackground = false

    fun setDragEnabled(enabled: Boolean) {
        isDragEnabled = enabled
    }

    fun setPinchZoom(enabled: Boolean) {
        pinchZoom = enabled
    }

    fun setScaleEnabled(enabled: Boolean) {
        scaleEnabled = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    /** Extra room on each side of the x range (half a bar for bar charts). */
    protected open val xPadding: Float get() = 0f

    private fun xRange(): Pair<Float, Float> {
        val data = data ?: return 0f to 1f
        return (data.xMin - xPadding) to (data.xMax + xPadding)
    }

    private fun axis(dependency: YAxis.AxisDependency) =
        if (dependency == YAxis.AxisDependency.LEFT) axisLeft else axisRight

    private fun yRange(dependency: YAxis.AxisDependency): Pair<Float, Float> {
        val data = data ?: return 0f to 1f
        return axis(dependency).range(data.yMin, data.yMax)
    }

    fun getTransformer(dependency: YAxis.AxisDependency): Transformer =
        Transformer(viewPortHandler, ::xRange) { yRange(dependency) }

    override fun defaultOffsets(data: T): RectF {
        val margin = 8f * density
        val (min, max) = yRange(YAxis.AxisDependency.LEFT)
        val left = if (axisLeft.isEnabled && axisLeft.drawLabels) {
            axisLeft.labelValues(min, max).maxOfOrNull { textPaint.measureText(axisLeft.label(it)) }
                ?.plus(margin) ?: margin
        } else margin
        val labelHeight = textPaint.textSize + margin
        val xLabels = xAxis.isEnabled && xAxis.drawLabels
        val bottom = if (xLabels && xAxis.position == XAxis.XAxisPosition.BOTTOM) labelHeight else margin
        val top = if (xLabels && xAxis.position == XAxis.XAxisPosition.TOP) labelHeight else margin
        return RectF(left, top, margin, bottom)
    }

    override fun drawChart(canvas: Canvas, data: T) {
        drawYAxis(canvas)
        drawXAxis(canvas, data)
        drawData(canvas, data)
        drawHighlight(canvas, data)
    }

    protected abstract fun drawData(canvas: Canvas, data: T)

    private fun gridPaint(axis: AxisBase) = paint.apply {
        reset()
        style = Paint.Style.STROKE
        color = axis.gridColor
        strokeWidth = axis.gridLineWidth * density
    }

    private fun drawYAxis(canvas: Canvas) {
        if (!axisLeft.isEnabled) return
        val rect = viewPortHandler.contentRect
        val (min, max) = yRange(YAxis.AxisDependency.LEFT)
        val values = axisLeft.labelValues(min, max)
        val transformer = getTransformer(YAxis.AxisDependency.LEFT)
        values.forEachIndexed { index, value ->
            val point = floatArrayOf(0f, value)
            transformer.pointValuesToPixel(point)
            if (axisLeft.drawGridLines) canvas.drawLine(rect.left, point[1], rect.right, point[1], gridPaint(axisLeft))
            if (axisLeft.drawLabels && (axisLeft.drawTopYLabelEntry || index != values.lastIndex)) {
                textPaint.textAlign = Paint.Align.RIGHT
                canvas.drawText(axisLeft.label(value), rect.left - 4f * density, point[1] + textPaint.textSize / 3f, textPaint)
            }
        }
        if (axisLeft.drawAxisLine) canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, gridPaint(axisLeft))
    }

    private fun drawXAxis(canvas: Canvas, data: T) {
        if (!xAxis.isEnabled) return
        val rect = viewPortHandler.contentRect
        val bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM
        val lineY = if (bottom) rect.bottom else rect.top
        val transformer = getTransformer(YAxis.AxisDependency.LEFT)
        xAxis.labelValues(data.xMin, data.xMax).forEach { value ->
            val point = floatArrayOf(value, 0f)
            transformer.pointValuesToPixel(point)
            if (xAxis.drawGridLines) canvas.drawLine(point[0], rect.top, point[0], rect.bottom, gridPaint(xAxis))
            if (xAxis.drawLabels) {
                val label = xAxis.label(value)
                textPaint.textAlign = Paint.Align.CENTER
                val half = textPaint.measureText(label) / 2f
                val x = point[0].coerceIn(half, (width - half).coerceAtLeast(half))
                val y = if (bottom) lineY + textPaint.textSize + 4f * density else lineY - 4f * density
                canvas.drawText(label, x, y, textPaint)
            }
        }
        if (xAxis.drawAxisLine) canvas.drawLine(rect.left, lineY, rect.right, lineY, gridPaint(xAxis))
    }

    private fun drawHighlight(canvas: Canvas, data: T) {
        val highlight = highlighted ?: return
        val dataSet = data.getDataSetByIndex(highlight.dataSetIndex) ?: return
        val entry = dataSet.values.firstOrNull { it.x == highlight.x } ?: return
        val point = floatArrayOf(entry.x, entry.y)
        getTransformer(dataSet.axisDependency).pointValuesToPixel(point)
        // Only line data sets get highlight lines; a highlighted bar is not shaded, as
        // MPAndroidChart does, and shows only the marker.
        if (dataSet is LineDataSet) {
            paint.reset()
            paint.color = dataSet.highLightColor
            paint.strokeWidth = dataSet.highlightLineWidth * density
            val rect = viewPortHandler.contentRect
            if (dataSet.drawVerticalHighlight) canvas.drawLine(point[0], rect.top, point[0], rect.bottom, paint)
            if (dataSet.drawHorizontalHighlight) canvas.drawLine(rect.left, point[1], rect.right, point[1], paint)
        }
        marker?.let {
            it.refreshContent(entry, highlight)
            it.draw(canvas, point[0], point[1])
        }
    }

    /** A touch highlights the entry nearest to it along x. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchEnabled) return false
        val data = data ?: return false
        // A drag only moves the highlight here and never pans the view, unlike MPAndroidChart,
        // where dragging scrolls a zoomed chart.
        if (event.action == MotionEvent.ACTION_DOWN || (isDragEnabled && event.action == MotionEvent.ACTION_MOVE)) {
            var best: Highlight? = null
            var bestDistance = Float.MAX_VALUE
            data.dataSets.forEachIndexed { index, dataSet ->
                val transformer = getTransformer(dataSet.axisDependency)
                dataSet.values.forEach { entry ->
                    val point = floatArrayOf(entry.x, entry.y)
                    transformer.pointValuesToPixel(point)
                    val distance = abs(point[0] - event.x)
                    if (distance < bestDistance) {
                        bestDistance = distance
                        best = Highlight(entry.x, entry.y, index)
                    }
                }
            }
            highlightValue(best)
        }
        return true
    }

    /** How many of the entries the x animation has reached. */
    protected fun visibleCount(size: Int) = ceil(size * animator.phaseX).toInt().coerceIn(0, size)
}

class LineChart(context: Context) : BarLineChartBase<LineData>(context) {
    private var renderer = LineChartRenderer(this, animator, viewPortHandler)

    val lineData: LineData? get() = data

    fun setRenderer(renderer: LineChartRenderer) {
        this.renderer = renderer
    }

    override fun drawData(canvas: Canvas, data: LineData) {
        renderer.drawData(canvas)
        renderer.drawValues(canvas)
    }
}

class BarChart(context: Context) : BarLineChartBase<BarData>(context) {
    override val xPadding: Float get() = (data?.barWidth ?: 0f) / 2f

    /**
     * Bars get no value labels here, while MPAndroidChart by default writes each entry's value
     * above its bar.
     */
    override fun drawData(canvas: Canvas, data: BarData) {
        val half = data.barWidth / 2f
        paint.reset()
        data.dataSets.forEach { dataSet ->
            val transformer = getTransformer(dataSet.axisDependency)
            dataSet.values.take(visibleCount(dataSet.entryCount)).forEachIndexed { index, entry ->
                var base = 0f
                (entry.yVals ?: floatArrayOf(entry.y)).forEachIndexed { stackIndex, value ->
                    val box = floatArrayOf(entry.x - half, base + value, entry.x + half, base)
                    transformer.pointValuesToPixel(box)
                    paint.color = dataSet.getColor(if (entry.yVals != null) stackIndex else index)
                    canvas.drawRect(box[0], box[1], box[2], box[3], paint)
                    base += value
                }
            }
        }
    }
}

/** A pie or, with a hole, a donut; slices go clockwise from the top. */
class PieChart(context: Context) : Chart<PieData>(context) {
    var holeRadius = 50f
    var transparentCircleRadius = 55f
    /**
     * Stored but never read: PieChart handles no touches in this stub, so it neither rotates nor
     * highlights slices on touch, unlike MPAndroidChart.
     */
    var isRotationEnabled = true
    private var usePercentValues = false
    private var drawHole = true
    private var drawEntryLabels = true

    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
    }

    fun setDrawHoleEnabled(enabled: Boolean) {
        drawHole = enabled
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        drawEntryLabels = enabled
    }

    override fun defaultOffsets(data: PieData): RectF {
        val margin = 8f * density
        val legendHeight = if (legend.isEnabled) textPaint.textSize + margin else 0f
        return if (legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP) {
            RectF(margin, margin + legendHeight, margin, margin)
        } else {
            RectF(margin, margin, margin, margin + legendHeight)
        }
    }

    override fun drawChart(canvas: Canvas, data: PieData) {
        val dataSet = data.dataSets.firstOrNull() ?: return
        val rect = viewPortHandler.contentRect
        val radius = min(rect.width(), rect.height()) / 2f
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val oval = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        val total = dataSet.values.sumOf { it.y.toDouble() }.toFloat()
        paint.reset()
        paint.isAntiAlias = true
        if (total > 0f) {
            var angle = 270f
            dataSet.values.forEachIndexed { index, entry ->
                val sweep = entry.y / total * 360f * animator.phaseX
                val gap = if (sweep > 0f && radius > 0f) Math.toDegrees((dataSet.sliceSpace * density / radius).toDouble()).toFloat() else 0f
                paint.color = dataSet.getColor(index)
                canvas.drawArc(oval, angle + gap / 2f, (sweep - gap).coerceAtLeast(0f), true, paint)
                if (drawEntryLabels) {
                    val middle = Math.toRadians((angle + sweep / 2f).toDouble())
                    textPaint.textAlign = Paint.Align.CENTER
                    // Percent mode here replaces the slice's label text with a whole-number
                    // percentage, whereas in MPAndroidChart it changes the drawn values and leaves
                    // the entry labels as they are.
                    val label = if (usePercentValues) "${(entry.y / total * 100f).toInt()} %" else entry.label
                    canvas.drawText(label, centerX + radius * 0.75f * cos(middle).toFloat(), centerY + radius * 0.75f * sin(middle).toFloat(), textPaint)
                }
                angle += sweep
            }
        }
        if (drawHole) {
            paint.color = Color.WHITE
            paint.alpha = 100
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint)
            paint.alpha = 255
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint)
        }
        if (legend.isEnabled) drawLegend(canvas, dataSet)
    }

    private fun drawLegend(canvas: Canvas, dataSet: DataSet<out Entry>) {
        val box = textPaint.textSize
        val space = 6f * density
        val labels = dataSet.values.map { (it as? com.github.mikephil.charting.data.PieEntry)?.label ?: "" }
        val widths = labels.map { box + space + textPaint.measureText(it) + 2 * space }
        var x = when (legend.horizontalAlignment) {
            Legend.LegendHorizontalAlignment.LEFT -> space
            Legend.LegendHorizontalAlignment.CENTER -> (width - widths.sum()) / 2f
            Legend.LegendHorizontalAlignment.RIGHT -> width - widths.sum() - space
        }
        val top = if (legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP) space else height - box - space
        textPaint.textAlign = Paint.Align.LEFT
        labels.forEachIndexed { index, label ->
            paint.color = dataSet.getColor(index)
            canvas.drawRect(x, top, x + box, top + box, paint)
            canvas.drawText(label, x + box + space, top + box * 0.85f, textPaint)
            x += widths[index]
        }
    }
}
