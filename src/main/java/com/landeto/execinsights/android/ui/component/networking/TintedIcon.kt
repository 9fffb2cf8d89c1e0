/*
 * Pairs an Int icon identifier with a Compose Color value.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.ui.graphics.Color

data class TintedIcon(
    val icon: Int,
    val color: Color
)
