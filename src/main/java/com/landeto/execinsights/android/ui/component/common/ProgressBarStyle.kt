/*
 * Groups a progress bar's display flags and colour. Because it is a data class, copy can change
 * single settings while keeping the defaults.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.ui.graphics.Color
import com.landeto.execinsights.android.theme.CustomColor

data class ProgressBarStyle(
    val isTextStyleBold :Boolean = true,
    val isArrowRequired : Boolean = true,
    val isSliderThumbRequired :Boolean = false,
    val progressColor: Color = CustomColor.navigationItemTextColor,
    val showGradient: Boolean = false
)
