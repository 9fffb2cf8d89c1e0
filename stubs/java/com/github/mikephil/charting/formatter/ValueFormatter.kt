// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the library: only the members this app calls.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase
import kotlin.math.roundToInt

/** Turns an axis value into its label. */
abstract class ValueFormatter {
    open fun getAxisLabel(value: Float, axis: AxisBase?): String = value.toString()
}

/** Labels the value i with labels[i]. */
class IndexAxisValueFormatter(private val labels: List<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        labels.getOrNull(value.roundToInt()) ?: ""
}
