/*
 * Draws a donut chart by hosting the charting library's PieChart inside Compose, with the total
 * and a caption stacked in the hole. DonutChart creates and configures the chart once through
 * setupChart. Each time the AndroidView updates, it installs fresh data built by generatePieData.
 * getFormattedValue reduces all items to one centre string, either as a byte size or as a
 * metric-suffixed count.
 */
package com.landeto.execinsights.android.ui.component.common

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.utils.SharedUtils
import java.math.BigDecimal
import java.math.RoundingMode

@Composable
fun DonutChart(
    viewSize: Dp = 200.dp,
    donutChartData: List<DonutItem>,
    colors: List<Color>,
    showLegend: Boolean,
    valueLabel: String,
    radius: Float,
    donutWidth: Float,
    isBytes: Boolean = false,
    tagIdentifier: String = "",
) {
    val context: Context = LocalContext.current
    // remember has no keys, so the chart and its setupChart settings (showLegend, radius,
    // donutWidth) come from the first composition only. Later changes to those arguments do not
    // reach the chart; data and colors are re-applied in update instead.
    val chart = remember {
        PieChart(context).apply { setupChart(showLegend, radius, donutWidth) }
    }
    val formattedValue = getFormattedValue(donutChartData, isBytes)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(viewSize)
            .addTestTag(stringResource(R.string.tag_donut, tagIdentifier)),
        contentAlignment = Alignment.TopStart,
    ) {
        AndroidView(
            factory = { chart },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .clipToBounds(),
            update = {
                it.apply {
                    // Replacing data alone does not redraw the chart. notifyDataSetChanged makes
                    // it recompute its slices, and invalidate schedules the redraw.
                    data = generatePieData(donutChartData, colors)
                    notifyDataSetChanged()
                    invalidate()
                }
            },
        )

        // Caps the centre text width at viewSize minus donutWidth read as dp, so it stays inside
        // the ring. For example, 200.dp with donutWidth 60 allows at most 140.dp.
        Column(
            modifier = Modifier
                .widthIn(max = viewSize - donutWidth.dp)
                .align(Alignment.Center)
                .clipToBounds(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = formattedValue,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .addTestTag(stringResource(R.string.tag_donut_count, tagIdentifier)),
                color = CustomColor.riskArcRiskTextColor,
                fontSize = TextSize.xxLarge,
                fontFamily = FontType.interRegular,
                lineHeight = TextSize.huge,
                textAlign = TextAlign.Center,
            )
            Text(
                text = valueLabel,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .addTestTag(stringResource(R.string.tag_donut_text, tagIdentifier)),
                color = CustomColor.stageBreachDetailTextColor,
                fontSize = TextSize.normal,
                fontFamily = FontType.interRegular,
                lineHeight = TextSize.extraLarge,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Configures a static donut with no touch, rotation, description or slice labels. Only the legend
 * depends on a caller flag.
 */
private fun PieChart.setupChart(showLegend: Boolean, radius: Float, donutWidth: Float) {

    setUsePercentValues(true)
    setDrawHoleEnabled(true)
    // In this library holeRadius is a percentage of the chart radius. A donutWidth of 60 therefore
    // leaves a hole covering 60% of the radius and a ring over the outer 40%.
    holeRadius = donutWidth
    transparentCircleRadius = radius
    setUsePercentValues(false)
    // Disable rotation
    isRotationEnabled = false
    description.isEnabled = false
    // Disable touch interactions
    setTouchEnabled(false)
    description.isEnabled = false
    // Hide entry labels around the chart
    setDrawEntryLabels(false)
    // Disables use of percent values
    setUsePercentValues(false)
    // When enabled, the legend sits centred below the donut and lists each slice label.
    legend.isEnabled = showLegend
    legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
    legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
}

/**
 * Builds one slice per item in list order, using the item's value as the size and its label for
 * the legend.
 */
private fun generatePieData(data: List<DonutItem>, pieColor: List<Color>): PieData {
    val entries = data.map {
        PieEntry(it.value.toFloat(), it.label)
    }
    val set = PieDataSet(entries, "")
    val colorList = pieColor.map { it.toArgb() }

    // Colors are matched to slices by index, so the first color goes to the first item.
    set.colors = colorList
    // Per-slice values are hidden because the summed total is shown in the centre instead.
    set.setDrawValues(false)
    set.setDrawIcons(false)
    set.sliceSpace = 3f
    return PieData(set)
}

/**
 * An empty list sums to zero, and that zero is what gets formatted.
 */
private fun getFormattedValue(donutChartData: List<DonutItem>, isBytes: Boolean): String {
    val value = donutChartData.sumOf { it.value }
    if (isBytes) {
        // convertBytesToUnit returns a number and a unit. The number is rounded to one decimal
        // with banker's rounding, so an exact 1.25 becomes 1.2, and a space goes before the unit.
        val result = SharedUtils.convertBytesToUnit(value.toLong())
        return "${
            BigDecimal(result.first.toDouble()).setScale(
                1,
                RoundingMode.HALF_EVEN,
            )
        } ${result.second}"
    } else {
        // Here the number is truncated rather than rounded. A first value of 1.9 shows as 1
        // followed by the suffix, with no space between them.
        val result = SharedUtils.formatNumberToMetric(value.toFloat())
        return if (result.second.isEmpty()) {
            "${result.first.toDouble().toInt()}"
        } else {
            "${result.first.toDouble().toInt()}${result.second}"
        }
    }
}
