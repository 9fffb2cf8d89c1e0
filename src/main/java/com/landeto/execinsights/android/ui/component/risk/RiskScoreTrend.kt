/*
 * Declares a static composition local that holds an integer list and reads as empty when nothing
 * provides it.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object RiskScoreTrend {
    val localRiskEventTimeList: ProvidableCompositionLocal<List<Int>> =
        staticCompositionLocalOf<List<Int>> { emptyList() }
}
