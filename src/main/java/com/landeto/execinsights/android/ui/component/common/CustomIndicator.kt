/*
 * Draws a small filled circle, colored selectedColor when isSelected is true and unSelectedColor
 * otherwise. Fixed horizontal spacing from the app's dimension set surrounds it.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.landeto.execinsights.android.theme.dimen.AppDimens

@Composable
fun CustomIndicator(isSelected: Boolean, selectedColor: Color, unSelectedColor: Color) {
    // Padding comes before background, so the horizontal space outside the circle stays uncolored.
    // Size then sets the circle's diameter to the normal dimension.
    Box(
        modifier = Modifier
            .padding(horizontal = AppDimens.defaultDimens.large2)
            .background(
                color = if (isSelected) selectedColor else unSelectedColor,
                shape = CircleShape
            )
            .size(AppDimens.defaultDimens.normal)
    )
}
