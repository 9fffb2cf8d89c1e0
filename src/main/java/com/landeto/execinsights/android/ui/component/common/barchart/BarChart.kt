/*
 * Wraps a library BarChart view in Compose as a read-only chart with no touch, scrolling or zoom.
 * The chart instance is built once through remember, and setupChart fixes its static look and
 * x-axis labels. AndroidView hands that same instance out from its factory and starts the entry
 * animation. On each recomposition the update block rebuilds the y-axis, labels and data from the
 * config, then has the chart recompute its ranges and redraw.
 */
package com.landeto.execinsights.android.ui.component.common.barchart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.landeto.execinsights.android.model.BarChartConfigModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.linecharts.gbYAxisFormatter
import com.landeto.execinsights.android.ui.component.common.linecharts.millionYAxisFormatter
import com.landeto.execinsights.android.ui.component.common.linecharts.scoreYAxisFormatter
import com.landeto.execinsights.android.utils.Utils

@Composable
fun BarChartComponent(
    modifier: Modifier = Modifier,
    viewHeight: Dp = 150.dp,
    chartConfig: BarChartConfigModel,
    label: String = "",
    valueFormatter: ValueFormatterType
) {
    val context = LocalContext.current
    // Initialize and return the chart instance when the component is created for the first time and setup its basic structure.
    val chart = remember {
        val barChart = BarChart(context).apply {
            // Labels are set here on first composition; the update block reapplies
            // them if xAxisLabelList changes later.
            setupChart(this, chartConfig.xAxisLabelList)
        }
        barChart
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(viewHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AndroidView(
            factory = {
                chart.apply {
                    // The factory runs only when the view is created, so this 500 ms linear sweep
                    // plays once and not on data updates.
                    animateX(500, Easing.Linear)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = {
                // Updating the chart when the data changes.
                it.apply {
                    // The y-axis is set before the new data is assigned; notifyDataSetChanged
                    // below then recalculates the chart's value ranges from that data.
                    setUpYAxis(this, chartConfig, valueFormatter)
                    xAxis.valueFormatter = IndexAxisValueFormatter(chartConfig.xAxisLabelList)
                    data = generateBarData(chartConfig, label)
                    notifyDataSetChanged()
                    // notifyDataSetChanged only updates internal bounds, and invalidate is what
                    // schedules the redraw.
                    invalidate()
                }
            }
        )
    }
}

private fun setupChart(barChart: BarChart, xAxisLabelList: List<String>) {
    barChart.apply {
        // All gestures are switched off, so the chart only displays data.
        setTouchEnabled(false)
        setPinchZoom(false)
        isDragEnabled = false
        setScaleEnabled(false)
        description.isEnabled = false
        legend.isEnabled = false
        // Only the left axis is kept, and setUpYAxis configures it.
        axisRight.isEnabled = false
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            // A step of 1 keeps x-axis labels at whole-number positions, so the index formatter
            // maps each one to a single entry of xAxisLabelList.
            granularity = 1f
            valueFormatter =
                IndexAxisValueFormatter(xAxisLabelList)
        }
        setDrawGridBackground(false)
    }
}

private fun setUpYAxis(
    barChart: BarChart,
    chartData: BarChartConfigModel,
    valueFormatter: ValueFormatterType
) {
    // If this returns null, the left axis keeps its previous range and formatter.
    val highest = Utils.findHighest(listOf(chartData.barData))
    if (highest != null) {
        barChart.axisLeft.apply {
            // Y labels are never closer than 100 units apart.
            granularity = 100f
            axisMinimum = 0f
            // Headroom above the tallest bar; e.g. highest 800 and interval 200 give an axis from
            // 0 to 1000.
            axisMaximum = highest + chartData.interval
            setDrawAxisLine(false)
            // As an expression, this when must cover every ValueFormatterType, so a new enum value
            // needs its own branch here.
            this.valueFormatter = when (valueFormatter) {
                ValueFormatterType.GB_VALUE_FORMATTER -> {
                    gbYAxisFormatter
                }
                ValueFormatterType.MILLION_VALUE_FORMATTER -> {
                    millionYAxisFormatter
                }
                ValueFormatterType.SCORE_VALUE_FORMATTER -> {
                    scoreYAxisFormatter
                }
            }
        }
    }
}

private fun generateBarData(
    chartConfig: BarChartConfigModel,
    label: String
): BarData {
    // The label is never shown, because setupChart disables the legend.
    val chartDataSet = BarDataSet(chartConfig.barData, label).apply {
        // The library cycles through this list by index, so two colors over five bars alternate.
        colors = chartConfig.barColors.map { it.toArgb() }
        highLightColor = CustomColor.fogGray.toArgb()
        setDrawValues(false)
    }
    return BarData(chartDataSet).apply {
        // barWidth is measured in x-axis units; for example, 0.5 fills half the space between
        // adjacent bar positions.
        barWidth = chartConfig.barWidth
    }
}
