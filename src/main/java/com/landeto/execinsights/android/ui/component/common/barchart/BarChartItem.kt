package com.landeto.execinsights.android.ui.component.common.barchart

import androidx.compose.ui.graphics.Color

/**
 * BarChartItem is a data class that represents a single bar in a bar chart.
 */
data class BarChartItem(
    val label: String,
    val color: Color
)
