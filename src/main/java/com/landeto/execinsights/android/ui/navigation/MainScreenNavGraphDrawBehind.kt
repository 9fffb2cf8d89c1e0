/*
 * Draws two full-width lines in the receiving draw scope, a white one along the top edge and a dim
 * one along the bottom edge, both with a stroke width taken from the mini dimension. Being a
 * (DrawScope) -> Unit itself, the object can be passed wherever a drawing lambda is expected.
 */
package com.landeto.execinsights.android.ui.navigation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens

/**
 * Draws a white horizontal line at the top and a dim one at the bottom of the drawing area
 */
internal object MainScreenNavGraphDrawBehind : (DrawScope) -> Unit {
    override fun invoke(viewBox: DrawScope) {
        // toPx needs a Density, which the DrawScope supplies inside with(viewBox), so the
        // dimension is converted at the current screen density.
        val lineWidth = with(viewBox) { AppDimens.defaultDimens.mini.toPx() }
        viewBox.drawLine(
            color = CustomColor.white,
            start = Offset(x = 0f, y = 0f),
            end = Offset(x = viewBox.size.width, y = 0f),
            strokeWidth = lineWidth
        )

        viewBox.drawLine(
            color = CustomColor.stageBreachSliderDimColor,
            start = Offset(x = 0f, y = viewBox.size.height),
            end = Offset(x = viewBox.size.width, y = viewBox.size.height),
            strokeWidth = lineWidth
        )
    }
}
