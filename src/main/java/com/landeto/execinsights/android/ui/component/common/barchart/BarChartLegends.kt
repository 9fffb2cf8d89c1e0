/*
 * Renders a bar chart legend as two side-by-side columns, each entry showing a colored marker
 * beside its label. Labels and colors are paired by position and split alternately between the
 * columns, and LegendItem draws each pair in a small text style.
 */
package com.landeto.execinsights.android.ui.component.common.barchart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallStyle

@Composable
fun BarChartLegend(
    data: List<String>,
    value: List<Color>,
    tagIdentifier: String
) {
    // Each label takes the color at the same index, so value must have at least as many entries as
    // data or value[i] throws; any extra colors are ignored.
    val legendItems = data.mapIndexed { i, label -> BarChartItem(label, value[i]) }
    // Two columns: items at even indices, then items at odd indices
    val groups =
        listOf(legendItems.filterIndexed { index, _ -> index % 2 == 0 }, legendItems.filterIndexed { index, _ -> index % 2 != 0 })
    Row(
        modifier = Modifier
            .padding(start = AppDimens.defaultDimens.huge, end = AppDimens.defaultDimens.huge)
            .fillMaxWidth()
            .addTestTag(tagIdentifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // With five labels, the left column gets indices 0, 2, 4 and the right column 1, 3, so
        // reading left to right, then down, follows the input order; empty data gives two empty
        // columns.
        for (group in groups) {
            Column(
                modifier = Modifier.padding(AppDimens.defaultDimens.extraSmall),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                for (legendItem in group) {
                    LegendItem(
                        color = legendItem.color,
                        text = legendItem.label,
                        textStyle = textSmallStyle,
                        tagIdentifier = tagIdentifier
                    )
                }
            }
        }

    }
}
