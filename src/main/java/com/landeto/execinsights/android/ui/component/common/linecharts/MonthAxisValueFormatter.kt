/*
 * Turns an X-axis value into a date label: the value is truncated to a Long and passed to
 * Utils.convertToMMMDD. Values of zero or below get no label.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.landeto.execinsights.android.utils.Utils

class MonthAxisValueFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return when {
            value > 0f -> Utils.convertToMMMDD(value.toLong())
            else -> ""
        }
    }
}
