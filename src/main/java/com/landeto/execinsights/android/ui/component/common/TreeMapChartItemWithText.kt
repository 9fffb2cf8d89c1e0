/*
 * Draws a tree-map chart cell much like TreeMapChartItem, but with square corners and a title in
 * the top-left corner. The title is white unless labelColor says otherwise, and the cell uses the
 * same test tag, so tests match both kinds of cell alike.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label

@Composable
fun TreeMapChartItemWithText(
    modifier: Modifier = Modifier,
    title: String,
    fillColor: List<Color>,
    borderColor: Color,
    labelColor: Color = CustomColor.white
) {

    // No shape is passed to border or background, so both draw a plain rectangle; the fillColor
    // list runs from the top edge to the bottom.
    Box(
        modifier
            .border(
                AppDimens.defaultDimens.mini,
                borderColor,
            )
            .background(
                Brush.verticalGradient(fillColor),
            ).addTestTag(
                stringResource(R.string.tag_tdwt_chart_cell_square),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding is on the Text itself, so it insets the title from the border without
        // shrinking the gradient fill.
        Text(
            text = title,
            modifier = Modifier
                .padding(AppDimens.defaultDimens.normal),
            color = labelColor,
            style = label,
        )
    }
}
