/*
 * Labels axis values as rounded whole numbers, leaving zero and negative values blank.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class ScoreValueFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // For example, 2.6 shows "3" and 0.4 shows "0".
        return if (value > 0) value.roundToInt().toString() else ""
    }
}
