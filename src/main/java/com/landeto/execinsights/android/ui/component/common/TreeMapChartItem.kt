/*
 * Draws one cell of a tree-map chart as an empty box with a rounded border over a top-to-bottom
 * gradient fill. It has no content of its own, so its size and position come entirely from the
 * caller's modifier.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun TreeMapChartItem(modifier: Modifier = Modifier, fillColor: List<Color>, borderColor: Color) {
    // The border comes before the background in the chain, so the border is drawn on top of the
    // gradient. Both use the same corner radius, so the fill does not show past the rounded edge.
    Box(
        modifier
            .border(
                AppDimens.defaultDimens.mini,
                borderColor,
                shape = RoundedCornerShape(
                    AppDimens.defaultDimens.extraSmall,
                ),
            )
            .background(
                Brush.verticalGradient(fillColor),
                shape = RoundedCornerShape(
                    AppDimens.defaultDimens.extraSmall,
                ),
            ).addTestTag(
                stringResource(R.string.tag_tdwt_chart_cell_square),
            ),
    )
}
