/*
 * Shows a card of threat counts per department, picking a view from the UI state: an error card
 * with retry, a shimmer placeholder, or the data view. The data view turns each department into a
 * tree map node, with the root valued at the sum of all counts. It draws the chart above a list
 * that repeats each department's gradient swatch, name and formatted count. Both the chart box and
 * the list swatch read the same node's colors, so they match for each department. While a refresh
 * runs, an update tag is drawn over the bottom-right corner.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import by.renvetor.treemapchart.core.tree.Tree
import by.renvetor.treemapchart.core.tree.Tree.Node

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.TreeMapChartModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.TreeMapChart
import com.landeto.execinsights.android.ui.component.common.loading.TopDepartmentCardShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.labelInterBold
import com.landeto.execinsights.model.security.TopDepartmentThreatsModel
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.UIState

@Composable
internal fun TopDepartmentThreatsCard(
    uiState: UIState<List<TopDepartmentThreatsModel>>,
    retryAction: () -> Unit,
) {
    // Any UIState other than Error, Loading or Success reaches the empty branch, and the card
    // draws nothing.
    when (uiState) {
        is UIState.Error -> {
            ErrorLoadingCard(
                title = stringResource(R.string.top_department_threats),
                onClick = { retryAction() },
            )
        }

        is UIState.Loading -> {
            TopDepartmentCardShimmer()
        }
        is UIState.Success -> {
            TopDepartmentThreatsDataView(
                departmentThreats = uiState.data,
                isUpdating = uiState.isUpdating,
            )
        }
        else -> {}
    }
}

@Composable
private fun TopDepartmentThreatsDataView(
    departmentThreats: List<TopDepartmentThreatsModel>,
    isUpdating: Boolean,
) {
    // The total becomes the root value. For counts 5, 3 and 2, the root holds 10.0 and the
    // children hold 5.0, 3.0 and 2.0; an empty list gives zero.
    val totalValue = departmentThreats.sumOf { it.threatCount }
    // Color depends on list position, so the order of the incoming list decides which gradient
    // each department gets.
    val treeMapItems = departmentThreats.mapIndexed { index, data ->
        val model = TreeMapChartModel(
            itemName = data.department,
            itemValue = data.threatCount.toDouble(),
            boxFillColors = getChartBoxGradiantColors(index),
        )
        Node(data = model)
    }
    // The root node carries only the total; the department nodes are its children.
    val treeMapData = Tree(root = Node(data = TreeMapChartModel(itemValue = totalValue.toDouble()), children = treeMapItems))

    // The outer Box lets the update tag sit on top of the content column instead of below it.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge)
                .addTestTag(stringResource(R.string.tag_top_dept_with_threats_widget)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.top_department_threats),
                modifier = Modifier.addTestTag(stringResource(R.string.tag_top_dept_with_threats_title)),
                style = header1,
                color = CustomColor.contrastTextColor,
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            // With no departments, a no-data card replaces both the chart and the list; the tree
            // with a zero root is still built but not drawn.
            if (treeMapItems.isNotEmpty()) {
                TreeMapChart(
                    modifier = Modifier.height(AppDimens.defaultDimens.topDepartmentChartHeight),
                    chartData = treeMapData,
                ) { item ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(brush = Brush.verticalGradient(item.boxFillColors)),
                    )
                }
                // The list gets the same node objects as the chart, so row swatches match the
                // chart boxes.
                DepartmentListView(treeMapItems)
            } else {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
            }
        }
        // show update tag when new api call triggered
        if (isUpdating) {
            // The tag is pinned to the bottom-end corner of the outer Box.
            Box(modifier = Modifier.align(Alignment.BottomEnd), contentAlignment = Alignment.TopStart) {
                UpdateState()
            }
        }
    }
}

@Composable
private fun DepartmentListView(
    treeMapItems: List<Node<TreeMapChartModel>>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
        treeMapItems.forEachIndexed { index, data ->
            DepartmentListItem(model = data.data)
            // Dividers go only between rows. With three items, a divider follows index 0 and index
            // 1, but not index 2.
            if (index != treeMapItems.size - 1) {
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun DepartmentListItem(model: TreeMapChartModel) {
    Row(
        modifier = Modifier
            .padding(top = AppDimens.defaultDimens.large, bottom = AppDimens.defaultDimens.large)
            .addTestTag(stringResource(R.string.tag_tdwt_list_cell_parent, model.itemName)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

    ) {
        Box(
            modifier = Modifier
                .size(AppDimens.defaultDimens.large2)
                .background(
                    brush = Brush.verticalGradient(
                        model.boxFillColors,
                    ),
                    shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
                )
                .addTestTag(stringResource(R.string.tag_tdwt_list_cell_icon, model.itemName)),
        )

        Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))
        Text(
            text = model.itemName,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_tdwt_list_cell_text, model.itemName)),
            style = labelInterBold,
            color = CustomColor.black,
        )

        // The weighted spacer takes all leftover width, which pushes the value text to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))

        // The Double value is narrowed to Float for metric formatting, and unitValueFormat then
        // produces the shown text.
        val metricValue = SharedUtils.formatNumberToMetric(model.itemValue.toFloat())
        Text(
            text = SharedUtils.unitValueFormat(metricValue),
            modifier = Modifier
                .padding(end = AppDimens.defaultDimens.extraSmall)
                .addTestTag(stringResource(R.string.tag_tdwt_list_cell_value, model.itemName)),
            style = labelInterBold,
            color = CustomColor.black,
        )
    }
}

/**
 * Maps a list position to a two-stop gradient. Positions 0 to 3 each get their own pair, and every
 * other index falls to the pink pair. So the fifth and sixth departments (indices 4 and 5) look
 * the same.
 */
private fun getChartBoxGradiantColors(index: Int): List<Color> {
    return when (index) {
        0 -> listOf(CustomColor.sapphire, CustomColor.blueElemental)
        1 -> listOf(CustomColor.trafficIncidentLightPurple, CustomColor.dreamVapor)
        2 -> listOf(CustomColor.darkGreen, CustomColor.greenBambino)
        3 -> listOf(CustomColor.blueButterfly, CustomColor.blueCleanPool)
        else -> listOf(CustomColor.brinkPink, CustomColor.brinkPinkLight)
    }
}
