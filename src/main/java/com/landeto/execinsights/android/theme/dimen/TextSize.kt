/*
 * Fixed sp font sizes for the theme, running from 6.sp up to 32.sp.
 */
package com.landeto.execinsights.android.theme.dimen

import androidx.compose.ui.unit.sp

object TextSize {
    val mini = 6.sp
    val minor = 8.sp
    val extraSmall = 10.sp
    val small = 12.sp
    val normal = 14.sp
    val large = 16.sp
    val extraLarge = 18.sp
    val xxLarge = 20.sp
    val xxLarge2 = 22.sp
    val huge = 24.sp
    val extraHuge = 28.sp
    val xxHuge = 32.sp
}
