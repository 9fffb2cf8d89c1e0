/*
 * Sets up MPAndroidChart line charts and their axes for the app's trend views. setupChart turns
 * off touch, zoom, the legend, the description and the right axis, then passes the X axis to
 * setUpXAxis, which picks a label count and a date formatter from the FilterOption. setUpYAxis is
 * called on its own: it scales the given Y axis from the highest entry and picks a formatter by
 * ValueFormatterType. The formatters are top-level values, so every chart shares the same
 * instances.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import androidx.compose.ui.graphics.toArgb
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FilterOption

private val monthXAxisFormatter =
    MonthAxisValueFormatter()

private val weekXAxisFormatter =
    WeekAxisValueFormatter()

val gbYAxisFormatter = GBValueFormatter()

val millionYAxisFormatter = MillionValueFormatter()

val scoreYAxisFormatter = ScoreValueFormatter()

private fun setUpXAxis(
    filterOption: FilterOption,
    xAxis: XAxis,
    shouldShowAxis: Boolean = false
) {
    xAxis.run {
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(false)
        // Disabling the axis hides it entirely, and the line and label flags follow the same
        // switch.
        isEnabled = shouldShowAxis
        setDrawAxisLine(shouldShowAxis)
        setDrawLabels(shouldShowAxis)
    }

    // Any FilterOption not listed leaves the axis's label count and formatter unchanged.
    when (filterOption) {
        FilterOption.LAST_7_DAYS -> xAxis.xAxisFor7Days()
        FilterOption.LAST_14_DAYS -> xAxis.xAxisFor14Days()
        FilterOption.LAST_30_DAYS -> xAxis.xAxisFor30Days()
        FilterOption.LAST_90_DAYS -> xAxis.xAxisFor90Days()
        FilterOption.UNKNOWN -> xAxis.xAxisForUnknownDays()
        else -> {}
    }
}

fun setUpYAxis(
    yAxis: YAxis,
    shouldShowAxis: Boolean,
    dataSetPair: List<List<Entry>>,
    valueFormatterType: ValueFormatterType,
    yOffset: Float = 1.33f,
    shouldShowFixedAxis: Boolean = false,
) {
    // The axis top is the highest entry across all data sets times yOffset, which leaves headroom.
    // For example, a peak of 90 with the default 1.33 gives 119.7. When findHighest yields null,
    // nothing on the axis is changed.
    val highValue = Utils.findHighest(dataSetPair)?.toFloat()?.times(yOffset)
    if (highValue != null) {
        yAxis.run {
            setDrawGridLines(shouldShowAxis)
            gridLineWidth = 1f
            gridColor = CustomColor.shimmerColor.toArgb()
            // A granularity of half the maximum, with three forced labels, puts ticks at 0, the
            // midpoint and the top (0, 59.85 and 119.7 in the example above).
            granularity = highValue / 2f
            this.axisMaximum = highValue
            this.axisMinimum = 0f
            setLabelCount(3, true)
        }
        val valueFormatter =
            when (valueFormatterType) {
                ValueFormatterType.GB_VALUE_FORMATTER ->
                    gbYAxisFormatter

                ValueFormatterType.MILLION_VALUE_FORMATTER ->
                    millionYAxisFormatter

                ValueFormatterType.SCORE_VALUE_FORMATTER -> {
                    // A fixed score axis replaces the scaled range with 0 to 125 and six forced
                    // labels, which makes steps of 25. The top label, 125, is not drawn.
                    if (shouldShowFixedAxis) {
                        yAxis.run {
                            setDrawTopYLabelEntry(false)
                            setLabelCount(6, true)
                            granularity = 1f
                            isGranularityEnabled = true
                            axisMinimum = 0f
                            axisMaximum = 125f
                        }
                    }
                    scoreYAxisFormatter
                }
            }
        // These settings apply to every formatter type, so a hidden axis still keeps its range and
        // formatter.
        yAxis.run {
            this.valueFormatter = valueFormatter
            isEnabled = shouldShowAxis
            setDrawAxisLine(false)
        }
    }
}

fun LineChart.setupChart(
    filterOption: FilterOption,
    shouldShowAxis: Boolean = false
) {
    setTouchEnabled(false)
    setPinchZoom(false)
    isDragEnabled = false
    setScaleEnabled(false)
    description.isEnabled = false
    legend.isEnabled = false
    axisRight.isEnabled = false
    setUpXAxis(filterOption, xAxis, shouldShowAxis)
    setDrawGridBackground(false)
}

private fun XAxis.xAxisFor90Days() {
    setLabelCount(4, true)
    valueFormatter = monthXAxisFormatter
}

fun XAxis.xAxisFor10Days() {
    setLabelCount(4, true)
    valueFormatter = monthXAxisFormatter
}

private fun XAxis.xAxisFor30Days() {
    setLabelCount(4, true)
    valueFormatter = monthXAxisFormatter
}

/**
 * Only the seven-day range uses the week formatter; every other range uses the month formatter.
 */
private fun XAxis.xAxisFor7Days() {
    setLabelCount(4, true)
    valueFormatter = weekXAxisFormatter
}

private fun XAxis.xAxisFor14Days() {
    setLabelCount(3, true)
    valueFormatter = monthXAxisFormatter
}

private fun XAxis.xAxisForUnknownDays() {
    setLabelCount(2, true)
    valueFormatter = monthXAxisFormatter
}
