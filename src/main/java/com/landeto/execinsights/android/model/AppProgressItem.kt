/*
 * Pairs a labelled integer value with a Compose color, compared by value.
 */
package com.landeto.execinsights.android.model

import androidx.compose.ui.graphics.Color

data class AppProgressItem(val color: Color, val label: String, val value: Int)
