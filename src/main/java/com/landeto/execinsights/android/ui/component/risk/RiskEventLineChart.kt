/*
 * Plots several risk-event lines in an MPAndroidChart LineChart hosted inside Compose through
 * AndroidView. The chart is built once: setupChart applies static defaults, touch and drag are
 * then switched back on, and a RiskIndicatorRenderer is installed only when the composition local
 * supplies event times. A DisposableEffect tied to the chart enables nested scrolling and clears
 * its touch listener on dispose. The AndroidView factory attaches the marker and starts the
 * animation once, while update rebuilds the y axis and line data.
 */
package com.landeto.execinsights.android.ui.component.risk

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.linecharts.getMultiLineChartData
import com.landeto.execinsights.android.ui.component.common.linecharts.generateLineData
import com.landeto.execinsights.android.ui.component.common.linecharts.setUpYAxis
import com.landeto.execinsights.android.ui.component.common.linecharts.xAxisFor10Days
import com.landeto.execinsights.android.utils.enableNestedScrolling

/**
 * The list parameters line up by index with lineColors; with three colors and no overrides,
 * dottedLineStyle becomes [false, false, false] and gradients becomes [0, 0, 0].
 */
@Composable
fun RiskEventLineChart(
    modifier: Modifier = Modifier,
    lineData: List<List<Entry>>,
    lineColors: List<Color>,
    lineLabels: List<String>,
    dottedLineStyle: List<Boolean> = lineColors.map { false },
    gradients: List<Int> = lineColors.map { 0 },
    markerView: MarkerView? = null
) {

    // This value is read on every composition but only used when the remembered chart is first
    // built, so later changes do not reach the renderer.
    val localRiskScoreTimeList = RiskScoreTrend.localRiskEventTimeList.current

    val context = LocalContext.current

    // remember has no keys, so one LineChart instance survives recompositions and every block
    // below works on that same view.
    val chart = remember {
        LineChart(context).apply {
            setupChart(this)
            // These must follow setupChart, which sets touch and drag to false; in the other order
            // the chart would stay non-interactive.
            isTouchEnabled = true
            isDragEnabled = true
            // With an empty list the library's default renderer is kept.
            if (localRiskScoreTimeList.isNotEmpty()) {
                val renderer = RiskIndicatorRenderer(
                    this,
                    this.animator,
                    this.viewPortHandler
                ).apply {
                    setTop10EventTimeList(localRiskScoreTimeList)
                }
                setRenderer(renderer)
            }
        }
    }


    // Keyed on the chart instance, so this runs once for the remembered chart and its onDispose
    // runs when the composable leaves composition.
    DisposableEffect(chart) {
        chart.enableNestedScrolling()

        onDispose {
            chart.setOnTouchListener(null)
        }
    }



    // The chart itself, at the card height from the app dimensions
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(AppDimens.defaultDimens.trafficIncidentCardHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // factory runs once when the view is created; update runs after it and again on
        // recomposition, resetting the y axis scale from lineData, replacing the data, clearing
        // any highlight left from old data, and redrawing.
        AndroidView(
            modifier = Modifier
                .fillMaxSize(),
            factory = {
                chart.axisLeft.isEnabled = false
                chart.axisLeft.setDrawLabels(true)
                chart.animateX(500, Easing.Linear)
                markerView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                chart.marker = markerView
                markerView?.chartView = chart
                chart
            },
            update = {
                val axisLeft = it.axisLeft
                setUpYAxis(
                    axisLeft,
                    true,
                    lineData,
                    ValueFormatterType.SCORE_VALUE_FORMATTER,
                    1.75f
                )

                val data =
                    getMultiLineChartData(lineLabels, lineData, lineColors, dottedLineStyle)

                it.data = generateLineData(context, data, gradients)
                it.highlightValue(null)
                it.notifyDataSetChanged()
                it.invalidate()
            }
        )
    }
}


// Function to set up the chart with default settings

private fun setupChart(chart: LineChart) {
    // Defaults for a static chart: no touch, zoom, drag, description, legend or right axis.
    chart.isTouchEnabled = false
    chart.setPinchZoom(false)
    chart.isDragEnabled = false
    chart.setScaleEnabled(false)
    chart.description.isEnabled = false
    chart.legend.isEnabled = false
    chart.axisRight.isEnabled = false
    val xAxis = chart.xAxis
    // X labels and axis line sit at the bottom, with no vertical grid lines.
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setDrawGridLines(false)
    xAxis.isEnabled = true
    xAxis.setDrawAxisLine(true)
    xAxis.setDrawLabels(true)
    xAxis.xAxisFor10Days()
    chart.setDrawGridBackground(false)
}
