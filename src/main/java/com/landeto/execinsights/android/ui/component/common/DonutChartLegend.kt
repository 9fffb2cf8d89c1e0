/*
 * Renders a legend for a donut chart. Each DonutItem is paired by position with a color, and the
 * resulting entries are laid out in a centered row of two columns. Items alternate between the
 * columns by index, so reading across the columns and then down follows the input order. Each
 * entry is drawn by LegendItem with the small text style and the same test tag as the whole row.
 */
package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.ChartItem
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textSmallStyle
import com.landeto.execinsights.model.DonutItem

@Composable
fun DonutChartLegend(
    modifier: Modifier = Modifier,
    data: List<DonutItem>,
    value: List<Color>,
    shouldShowValue: Boolean = true,
    tagIdentifier: String,
) {
    // Colors are matched by index, so value must hold at least as many colors as data has items. A
    // shorter list throws at value[index].
    val chartData = data.mapIndexed { index, donutItem ->
        ChartItem(
            label = donutItem.label,
            value = donutItem.value,
            color = value[index]
        )
    }
    Row(
        modifier = modifier
            .wrapContentSize()
            .addTestTag(tagIdentifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Even-indexed items go to the first column, odd-indexed to the second.
        val columns: List<List<ChartItem>> = listOf(
            chartData.filterIndexed { index, _ -> index % 2 == 0 },
            chartData.filterIndexed { index, _ -> index % 2 != 0 }
        )

        // With five items, the first column gets indices 0, 2 and 4, and the second gets 1 and 3.
        // Empty data yields two empty columns.
        columns.forEach { column ->
            Column(
                modifier = Modifier.padding(
                    AppDimens.defaultDimens.extraSmall
                ),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                column.forEach { modelData ->
                    LegendItem(
                        color = modelData.color,
                        text =
                        if (shouldShowValue) {
                            // The value is appended through string concatenation, so a label of
                            // Sales with value 12 shows Sales (12).
                            modelData.label + " (" + modelData.value + ")"
                        } else {
                            modelData.label
                        },
                        textStyle = textSmallStyle,
                        tagIdentifier = tagIdentifier
                    )
                }
            }
        }
    }
}
