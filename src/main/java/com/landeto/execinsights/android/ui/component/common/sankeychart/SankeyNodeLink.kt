/*
 * Pairs one source node with its destination nodes; defaults describe an empty, transparent chart.
 */
package com.landeto.execinsights.android.ui.component.common.sankeychart

import androidx.compose.ui.graphics.Color

data class SankeyNodeLink(
    var sankeySource: SankeyViewData = SankeyViewData(
        title = "",
        value = 0,
        color = Color.Transparent
    ),
    var sankeyDestinations: List<SankeyViewData> = emptyList()
)
