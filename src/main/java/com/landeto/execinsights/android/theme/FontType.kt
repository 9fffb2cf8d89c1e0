/*
 * Wraps three bundled Inter font resources in single-font FontFamily values, so text picks
 * regular, bold or variable Inter by family rather than by weight.
 */
package com.landeto.execinsights.android.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.landeto.execinsights.android.R

object FontType {
    val interRegular = FontFamily (
        Font(R.font.inter_regular)
    )
    val interBold = FontFamily (
        Font(R.font.inter_bold)
    )
    val interVariable = FontFamily (
        Font(R.font.inter_variable_font)
    )
}
