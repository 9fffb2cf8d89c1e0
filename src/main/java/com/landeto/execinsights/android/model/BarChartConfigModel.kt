/*
 * Bundles MPAndroidChart bar entries with their colors, x-axis labels and bar width; interval
 * defaults to 100 when not given.
 */
package com.landeto.execinsights.android.model

import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.data.BarEntry

data class BarChartConfigModel(
    val barData: List<BarEntry>,
    val barColors: MutableList<Color>,
    val xAxisLabelList: List<String>,
    val barWidth: Float,
    val interval: Float = 100.0f
)
