/*
 * Labels Y-axis values as data-unit strings through SharedUtils. Zero and negative values return
 * an empty label, so nothing is shown at the origin.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.landeto.execinsights.utils.SharedUtils

open class GBValueFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return when {
            value > 0f -> SharedUtils.convertToDataUnitString(value, false, false)
            else -> ""
        }
    }
}
