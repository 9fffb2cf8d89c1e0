/*
 * Labels chart axis positions: positive values are truncated to Long, so 3.7 becomes 3, then
 * passed to Utils.convertToMMMDD; zero or negative values get an empty label.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.landeto.execinsights.android.utils.Utils

class WeekAxisValueFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return if (value > 0) Utils.convertToMMMDD(value.toLong(), true) else ""
    }
}
