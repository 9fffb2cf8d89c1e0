// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * A view inflated from a layout and drawn over the chart at the highlighted entry.
 */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {
    private var chart: Chart<*>? = null

    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * The chart this marker belongs to. Like the library's Java getter it answers null until a chart
     * is set, so callers may use it with or without a null check.
     */
    @get:JvmName("chartViewValue")
    @set:JvmName("setChartViewValue")
    var chartView: Chart<*>
        get() = unchecked(chart)
        set(value) {
            chart = value
        }

    fun setChartView(chart: Chart<*>) {
        this.chart = chart
    }

    open fun getOffset(): MPPointF = MPPointF(-width / 2f, -height.toFloat())

    /** Updates the content for the entry, then measures and lays the view out again. */
    open fun refreshContent(e: Entry, highlight: Highlight?) {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /** Draws the marker at the point, kept inside the chart. */
    fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffset()
        val chartWidth = chart?.width ?: Int.MAX_VALUE
        val chartHeight = chart?.height ?: Int.MAX_VALUE
        val x = (posX + offset.x).coerceAtMost((chartWidth - width).toFloat()).coerceAtLeast(0f)
        val y = (posY + offset.y).coerceAtMost((chartHeight - height).toFloat()).coerceAtLeast(0f)
        val saved = canvas.save()
        canvas.translate(x, y)
        draw(canvas)
        canvas.restoreToCount(saved)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any?): T = value as T
