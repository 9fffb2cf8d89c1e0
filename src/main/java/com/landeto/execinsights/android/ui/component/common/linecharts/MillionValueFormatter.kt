/*
 * Labels Y-axis values through SharedUtils.formatToDataUnitString. Any value of zero or below gets
 * an empty label, so the axis origin stays unlabelled.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.landeto.execinsights.utils.SharedUtils

class MillionValueFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return when {
            value > 0f -> SharedUtils.formatToDataUnitString(value)
            else -> ""
        }
    }
}
