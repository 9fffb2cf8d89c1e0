/*
 * Keeps one composable lambda in an object, so every caller reuses the same instance; it draws a
 * tree map cell filled with the item's boxFillColors and bordered in white.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.runtime.Composable

import com.landeto.execinsights.android.model.TreeMapChartModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.component.common.TreeMapChartItem

@Suppress("ktlint")
public object ComposableSingletonsTopDepartmentThreatsCard {
    internal val lambda1: @Composable (TreeMapChartModel) -> Unit =
        { item: TreeMapChartModel ->
            TreeMapChartItem(
                fillColor = item.boxFillColors,
                borderColor = CustomColor.white
            )
        }
}
