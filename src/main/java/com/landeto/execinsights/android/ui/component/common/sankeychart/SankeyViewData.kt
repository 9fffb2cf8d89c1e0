/*
 * One chart node: label, numeric size and fill colour.
 */
package com.landeto.execinsights.android.ui.component.common.sankeychart

import androidx.compose.ui.graphics.Color

data class SankeyViewData(val title: String, val value: Int, val color: Color)
