package com.landeto.execinsights.android.ui.component.common.linecharts

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.enableNestedScrolling
import com.landeto.execinsights.constant.FilterOption

/**
 * Composable function for rendering a single line chart.
 *
 * @param modifier Modifier applied to the container of the chart view.
 * @param option Filter option for data visualization (e.g., last 7 days).
 * @param shouldShowAxis Boolean indicating whether the X and Y axes should be displayed.
 * @param viewHeight Height of the chart view.
 * @param lineData Data points for the line chart.
 * @param valueFormatter Formatter for Y-axis values.
 * @param gradient Background gradient drawable resource ID for the chart.
 * @param color Color for the line.
 * @param label Label for the chart.
 * @param markerView Custom marker view for the chart.
 */
@Composable
fun SingleLineChart(
    modifier: Modifier = Modifier,
    option: FilterOption = FilterOption.LAST_7_DAYS,
    shouldShowAxis: Boolean = false,
    viewHeight: Float = 150F,
    lineData: List<Entry>,
    valueFormatter: ValueFormatterType,
    gradient: Int,
    color: Color,
    label: String = "",
    markerView: MarkerView? = null,
) {
    val context = LocalContext.current
    val shouldShowFixedAxis = ShowFixedAxis.localShouldShoeFixedAxis.current
    // Initialize chart object
    val chart = remember {
            // The chart is remembered without keys, so option, shouldShowAxis and label take
            // effect only on first composition.
            LineChart(context).apply {
                setupChart(option, shouldShowAxis)
                // Drag and touch, and so marker highlighting, are on only when a label is given.
                setDragEnabled(label.isNotEmpty())
                setTouchEnabled(label.isNotEmpty())
            }
        }

    // Enable nested scrolling while the chart is in composition
    DisposableEffect(chart) {
        chart.enableNestedScrolling()

        // Clears the chart's touch listener when it leaves composition, so no listener outlives
        // it.
        onDispose {
            chart.setOnTouchListener(null)
        }
    }

    // Draw the chart
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(viewHeight.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory runs once, so the X animation plays only when the view is created, not on
        // data updates.
        AndroidView(
            factory = {
                chart.apply {
                    // animate x axis
                    animateX(500, Easing.Linear)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { chart ->

                // Set marker view if available
                markerView?.let {
                    // This runs on every update, so the marker is reattached to the chart each
                    // time.
                    chart.marker = it
                    it.setChartView(chart)
                    it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }

                // If axis are not being displayed set extra offset to 0.
                if (!shouldShowAxis) {
                    // Offsets are fixed at zero only without axes; with axes the chart keeps
                    // computing its own offsets.
                    chart.setViewPortOffsets(0F, 0F, 0F, 0F)
                }

                // Set up the chart's appearance and behavior
                setUpYAxis(
                    chart.axisLeft,
                    shouldShowAxis,
                    listOf(lineData),
                    valueFormatter,
                    shouldShowFixedAxis = shouldShowFixedAxis
                )

                // Set the line data and notify the chart to update
                chart.data = generateLineData(context, lineData, gradient, color, label)
                chart.notifyDataSetChanged()
                chart.invalidate()
            }
        )
    }
}

/**
 * Generates line data for the chart.
 *
 * @param context The context used for accessing resources.
 * @param data List of data points for the line chart.
 * @param gradient Background gradient drawable resource ID for the chart.
 * @param lineColor Color for the line.
 * @param label Label for the chart.
 * @return LineData object representing the line chart data.
 */
private fun generateLineData(
    context: Context,
    data: List<Entry>,
    gradient: Int,
    lineColor: Color,
    label: String
): LineData {
    // A new data set is built on each update, replacing the previous data in full.
    val set1 = LineDataSet(data, label).apply {
        // Horizontal bezier smooths the line between points.
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineWidth = 2f
        this.color = lineColor.toArgb()

        // Set line color and highlight indicator
        highLightColor = CustomColor.fogGray.toArgb()
        highlightLineWidth = 1F

        // Set highlight indicator and circle properties
        setDrawHorizontalHighlightIndicator(false)
        // Only a vertical highlight line marks the selected point.
        setDrawVerticalHighlightIndicator(true)
        setDrawCircles(false)
        setDrawCircleHole(false)

        // Disable value label display
        setDrawValues(false)

        // Enable drawing of filled area
        setDrawFilled(true)
        // Set gradient drawable as fill color
        fillDrawable = ContextCompat.getDrawable(context, gradient)
    }

    // Create line data with the line data set and disable value label display
    return LineData(set1).apply {
        // Turns values off for every set in this data, not just set1.
        setDrawValues(false)
    }
}
