package com.landeto.execinsights.android.ui.screens.application

import androidx.compose.runtime.Composable
import com.landeto.execinsights.android.model.TreeMapChartModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.component.common.TreeMapChartItemWithText

/**
 * Fixed renderer for tree-map boxes: the box takes the item's own fill colour, but its label text
 * is always white.
 */
val byTreeMapItemWithText: @Composable (item: TreeMapChartModel) -> Unit = { item ->
    TreeMapChartItemWithText(
        itemName = item.itemName,
        backgroundColor = item.boxFillColors,
        textColor = CustomColor.white
    )
}
