/*
 * One tree map entry: a required numeric value with optional name and fill colors.
 */
package com.landeto.execinsights.android.model

import androidx.compose.ui.graphics.Color

data class TreeMapChartModel(
    val itemName: String = "",
    val itemValue: Double,
    val boxFillColors: List<Color> = emptyList()
)
