/*
 * Wraps Compose content in a Material 3 theme with a fixed color scheme, one overridden text style
 * and custom corner shapes.
 */
package com.landeto.execinsights.android

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ApplicationTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Both branches pass identical primary, secondary and tertiary colors, so darkTheme only
    // switches the remaining color roles between the library's dark and light defaults.
    val colorScheme =
        if (darkTheme) {
            darkColorScheme(
                primary = Color(0xFF2160E1),
                secondary = Color(0xFF03DAC5),
                tertiary = Color(0xFF2160E1),
            )
        } else {
            lightColorScheme(
                primary = Color(0xFF2160E1),
                secondary = Color(0xFF03DAC5),
                tertiary = Color(0xFF2160E1),
            )
        }
    // Only bodyMedium is overridden; every other text style keeps the Material 3 default.
    val typography =
        Typography(
            bodyMedium =
                TextStyle(
                    fontFamily = FontFamily.Default,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                ),
        )
    // Small and medium components get 4 dp rounded corners, while large components get square
    // corners.
    val shapes =
        Shapes(
            small = RoundedCornerShape(4.dp),
            medium = RoundedCornerShape(4.dp),
            large = RoundedCornerShape(0.dp),
        )
    MaterialTheme(colorScheme = colorScheme, typography = typography, shapes = shapes, content = content)
}
