// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.YAxis

/** One data point. */
open class Entry(var x: Float, var y: Float)

/** A bar; with yVals it is a stack whose height is their sum. */
class BarEntry private constructor(x: Float, y: Float, val yVals: FloatArray?) : Entry(x, y) {
    constructor(x: Float, y: Float) : this(x, y, null)
    constructor(x: Float, vals: FloatArray) : this(x, vals.sum(), vals)
}

/** A pie slice: its value and label. */
class PieEntry(value: Float, val label: String) : Entry(0f, value)

/** The entries of one line, bar series or pie, with how they are drawn. */
open class DataSet<T : Entry>(values: List<T>, val label: String) {
    /**
     * The list is copied, so later changes to the caller's list are not seen here, whereas the
     * library keeps the given list itself.
     */
    val values: MutableList<T> = values.toMutableList()
    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
    var color: Int
        get() = colors.first()
        set(value) {
            colors = listOf(value)
        }
    var highLightColor = Color.rgb(255, 187, 115)
    var axisDependency = YAxis.AxisDependency.LEFT
    internal var drawValues = true

    val entryCount: Int get() = values.size

    fun getEntryForIndex(index: Int): T = values[index]

    fun getColor(index: Int): Int = colors[index % colors.size]

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    /**
     * This does nothing here, while the library stores the flag that switches icon drawing.
     */
    fun setDrawIcons(enabled: Boolean) {}

    internal val yMin get() = values.minOfOrNull { it.y }
    internal val yMax get() = values.maxOfOrNull { it.y }
}

class LineDataSet(values: List<Entry>, label: String) : DataSet<Entry>(values, label) {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    var mode = Mode.LINEAR
    /**
     * The library's default line width is 2.5 and its setter clamps the value to 0.2..10, whereas
     * here it starts at 1 and takes any value.
     */
    var lineWidth = 1f
    var highlightLineWidth = 0.5f
    var isDrawFilledEnabled = false
    var fillDrawable: Drawable? = null
    internal var drawHorizontalHighlight = true
    internal var drawVerticalHighlight = true
    internal var drawCircles = true
    internal var dashedLine: FloatArray? = null

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        drawHorizontalHighlight = enabled
    }

    fun setDrawVerticalHighlightIndicator(enabled: Boolean) {
        drawVerticalHighlight = enabled
    }

    fun setDrawCircles(enabled: Boolean) {
        drawCircles = enabled
    }

    /**
     * This is ignored here, while in the library it switches the hole drawn in each circle.
     */
    fun setDrawCircleHole(enabled: Boolean) {}

    fun setDrawFilled(enabled: Boolean) {
        isDrawFilledEnabled = enabled
    }

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashedLine = floatArrayOf(lineLength, spaceLength, phase)
    }
}

class BarDataSet(values: List<BarEntry>, label: String) : DataSet<BarEntry>(values, label)

class PieDataSet(values: List<PieEntry>, label: String) : DataSet<PieEntry>(values, label) {
    var sliceSpace = 0f
}

/** All data sets of a chart. */
open class ChartData<T : DataSet<out Entry>>(dataSets: List<T>) {
    val dataSets: List<T> = dataSets.toList()

    val dataSetCount: Int get() = dataSets.size

    val dataSetLabels: Array<String> get() = dataSets.map { it.label }.toTypedArray()

    fun getDataSetByIndex(index: Int): T? = dataSets.getOrNull(index)

    fun getDataSetByLabel(label: String, ignoreCase: Boolean): T? =
        dataSets.firstOrNull { it.label.equals(label, ignoreCase) }

    fun setDrawValues(enabled: Boolean) {
        dataSets.forEach { it.setDrawValues(enabled) }
    }

    internal val entries: List<Entry> get() = dataSets.flatMap { it.values }
    internal val xMin get() = entries.minOfOrNull { it.x } ?: 0f
    internal val xMax get() = entries.maxOfOrNull { it.x } ?: 0f
    internal val yMin get() = dataSets.mapNotNull { it.yMin }.minOrNull() ?: 0f
    internal val yMax get() = dataSets.mapNotNull { it.yMax }.maxOrNull() ?: 0f
}

class LineData(dataSets: List<LineDataSet>) : ChartData<LineDataSet>(dataSets) {
    constructor(vararg dataSets: LineDataSet) : this(dataSets.toList())
}

class BarData(vararg dataSets: BarDataSet) : ChartData<BarDataSet>(dataSets.toList()) {
    var barWidth = 0.85f
}

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))
