/*
 * Immutable holder pairing a text label and Long value with a Compose color.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.ui.graphics.Color

data class ChartItem(
    val label: String,
    val value: Long,
    val color: Color
)
