package com.landeto.execinsights.android.ui.component.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import by.renvetor.treemapchart.compose.TreemapChart
import by.renvetor.treemapchart.core.tree.Tree

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.TreeMapChartModel
import com.landeto.execinsights.android.utils.addTestTag

/**
 * Renders a Treemap UI component
 *
 * Treemap Charts are divided into rectangles, whose area is proportional to the value corresponding to the rectangle.
 *
 * @param modifier [Modifier] to be applied to the TreeMapChart.
 * @param chartData Chart data to be plot.
 * @param content @Composable display content
 */
@Composable
fun TreeMapChart(
    modifier: Modifier,
    chartData: Tree<TreeMapChartModel>,
    content: @Composable (TreeMapChartModel) -> Unit
) {
    // The test tag comes from a string resource, so UI tests find the chart by that resource's
    // text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .addTestTag(stringResource(R.string.tag_tdwt_chart_collection_parent)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Rectangle areas come from each item's itemValue. Modifier.weight is only callable
            // inside a ColumnScope, which is why the chart is wrapped in a Column. The Modifier is
            // passed positionally, so it must stay in the third parameter slot.
            TreemapChart(
                treeData = chartData, valueRetriever = TreeMapChartModel::itemValue,
                Modifier.weight(1f),
                contentItem = { component -> content(component) }
            )
        }
    }
}
