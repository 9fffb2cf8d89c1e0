// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

/** A part of a chart that can be switched off. */
open class ComponentBase {
    @get:JvmName("isEnabledValue")
    @set:JvmName("setEnabledValue")
    var isEnabled = true

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}

class Description : ComponentBase()

class Legend : ComponentBase() {
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var verticalAlignment = LegendVerticalAlignment.BOTTOM
}

/** Range, labels, grid and axis line of one chart axis. */
open class AxisBase : ComponentBase() {
    var gridLineWidth = 1f
    var gridColor = Color.LTGRAY
    var granularity = 1f
        set(value) {
            field = value
            isGranularityEnabled = true
        }
    var isGranularityEnabled = false
    var valueFormatter: ValueFormatter? = null
    internal var drawGridLines = true
    internal var drawAxisLine = true
    internal var drawLabels = true
    internal var labelCount = 6
    internal var forceLabels = false
    private var customMinimum: Float? = null
    private var customMaximum: Float? = null

    /**
     * When no minimum has been set, this stub reads 0f, while the library's getter gives the
     * minimum it worked out from the data.
     */
    var axisMinimum: Float
        get() = customMinimum ?: 0f
        set(value) {
            customMinimum = value
        }
    var axisMaximum: Float
        get() = customMaximum ?: 0f
        set(value) {
            customMaximum = value
        }

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        drawAxisLine = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }

    fun setLabelCount(count: Int, force: Boolean) {
        // The library clamps the count to 2..25 when it is set, but this stub stores it as given
        // and only raises it to 2 when placing labels.
        labelCount = count
        forceLabels = force
    }

    /** The axis range: the set bounds, else the data's own range. */
    internal fun range(dataMin: Float, dataMax: Float): Pair<Float, Float> {
        val min = customMinimum ?: dataMin
        var max = customMaximum ?: dataMax
        if (max <= min) max = min + 1f
        return min to max
    }

    /** The values that get a label or grid line inside min..max. */
    internal fun labelValues(min: Float, max: Float): List<Float> {
        val span = max - min
        if (!forceLabels && isGranularityEnabled && granularity > 0f && span / granularity <= 50f) {
            val first = kotlin.math.ceil(min / granularity) * granularity
            return generateSequence(first) { it + granularity }.takeWhile { it <= max + 1e-3f }.toList()
        }
        val count = labelCount.coerceAtLeast(2)
        return List(count) { min + span * it / (count - 1) }
    }

    internal fun label(value: Float): String = valueFormatter?.getAxisLabel(value, this) ?: value.toString()
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    internal var drawTopYLabelEntry = true

    fun setDrawTopYLabelEntry(enabled: Boolean) {
        drawTopYLabelEntry = enabled
    }
}
