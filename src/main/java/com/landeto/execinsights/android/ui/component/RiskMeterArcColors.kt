/*
 * Gives each risk meter arc color its theme color.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.ui.graphics.Color

import com.landeto.execinsights.android.theme.CustomColor

/**
 * Read riskArcColor to get the Color to draw.
 */
enum class RiskMeterArcColors(val riskArcColor: Color) {
    YELLOW(CustomColor.riskArcYellow),
    ORANGE(CustomColor.orange),
    RED(CustomColor.redColor),
    Maroon(CustomColor.riskArcMaroon)
}
