/*
 * Static composition-local flag, false unless provided; SingleLineChart reads it and passes it to
 * setUpYAxis.
 */
package com.landeto.execinsights.android.ui.component.common.linecharts

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object ShowFixedAxis {
    val localShouldShoeFixedAxis: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
}
