/*
 * Draws several lines in one MPAndroidChart LineChart hosted inside Compose. MultipleLineChart
 * configures the chart once. On each update, getMultiLineChartData zips labels, entries, colors
 * and dash flags into Quad rows, and generateLineData turns those rows into styled LineDataSets.
 * The remember block, the DisposableEffect and AndroidView all share one chart instance, so all
 * three act on the same view.
 */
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
 * Index i across lineData, lineColors, lineLabels and dottedLineStyle describes one line. In
 * gradients, each item is a drawable resource id for that line, and 0 means no fill.
 */
@Composable
fun MultipleLineChart(
    modifier: Modifier = Modifier,
    selectedOption: FilterOption = FilterOption.LAST_7_DAYS,
    shouldShowAxis: Boolean = true,
    viewHeight: Float = 150f,
    lineData: List<List<Entry>>,
    lineColors: List<Color>,
    lineLabels: List<String>,
    dottedLineStyle: List<Boolean> = List(lineColors.size) { false },
    gradients: List<Int> = List(lineColors.size) { 0 },
    markerView: MarkerView? = null,
    valueFormatter: ValueFormatterType,
    isTouchEnabled: Boolean = true
) {

    val context = LocalContext.current
    // remember keeps a single chart across recompositions, so selectedOption, shouldShowAxis (for
    // setupChart) and isTouchEnabled take effect only at first composition.
    val chart = remember {
        LineChart(context).apply {
            setupChart(selectedOption, shouldShowAxis)
            setTouchEnabled(isTouchEnabled)
            setDragEnabled(true)
        }
    }

    // Enable nested scrolling for the chart and clear its touch listener on dispose
    DisposableEffect(chart) {
        chart.enableNestedScrolling()

        onDispose {
            chart.setOnTouchListener(null)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(viewHeight.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // factory hands back the remembered chart instead of a new one and links the optional
        // marker both ways so it can draw against this chart. update runs on every recomposition,
        // rebuilding all data sets, clearing any highlight and redrawing.
        AndroidView(
            factory = {
                chart.apply {
                    axisLeft.setEnabled(false)
                    axisLeft.setDrawLabels(true)
                    animateX(500, Easing.Linear)
                    markerView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    marker = markerView
                    markerView?.chartView = this
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = {
                val yAxis = it.axisLeft
                setUpYAxis(yAxis, shouldShowAxis, lineData, valueFormatter, 1.75f)
                if (!shouldShowAxis)
                    it.setViewPortOffsets(0f, 0f, 0f, 0f)
                val lineDataSet = getMultiLineChartData(
                    lineLabels = lineLabels,
                    lineData = lineData,
                    lineColors = lineColors,
                    dottedLineStyle = dottedLineStyle
                )
                val dataSet = generateLineData(context, lineDataSet, gradients)
                it.data = dataSet
                it.highlightValue(null)
                it.notifyDataSetChanged()
                it.invalidate()
            }
        )
    }
}

/**
 * gradients is read at every index of dataSet, so it must hold at least as many items as dataSet.
 */
fun generateLineData(
    context: Context,
    dataSet: List<Quad<String, List<Entry>, Color, Boolean>>,
    gradients: List<Int>
): LineData {
    val labels = dataSet.map { it.first }
    val data = dataSet.map { it.second }
    val colors = dataSet.map { it.third }
    val dottedLineStyle = dataSet.map { it.fourth }

    val lineDataSets = data.mapIndexed { index, entries ->
        val dataSets = LineDataSet(entries, labels[index]).apply {
            // Each line is a smooth horizontal Bezier of width 2 with no circles or value labels,
            // and a highlight draws only a vertical guide of width 1.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            lineWidth = 2f
            color = colors[index].toArgb()
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            highLightColor = CustomColor.fogGray.toArgb()
            highlightLineWidth = 1f
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(true)
            isDrawFilledEnabled = false
            if (dottedLineStyle[index])
                // The dash pattern is 10 on and 10 off, starting at phase 0.
                enableDashedLine(10f, 10f, 0f)
            // A nonzero id turns on filling with that drawable under the line, while 0 leaves the
            // fill off as set above.
            if (gradients[index] != 0) {
                isDrawFilledEnabled = true
                val drawable = ContextCompat.getDrawable(context, gradients[index])
                fillDrawable = drawable
            }
        }
        dataSets
    }
    val lineData = LineData(lineDataSets)
    lineData.setDrawValues(false)
    return lineData
}

/**
 * zip stops at the shortest list, so 3 labels with 2 entry lists and 3 colors give only 2 Quads.
 * The first map flattens ((label, entries), color) into a Triple before the dash flag is added.
 */
fun getMultiLineChartData(
    lineLabels: List<String>,
    lineData: List<List<Entry>>,
    lineColors: List<Color>,
    dottedLineStyle: List<Boolean>
) = lineLabels.zip(lineData)
    .zip(lineColors)
    .map { (first, second) ->
        Triple(
            first = first.first,
            second = first.second,
            third = second
        )
    }
    .zip(dottedLineStyle)
    .map { Quad(it.first.first, it.first.second, it.first.third, it.second) }
