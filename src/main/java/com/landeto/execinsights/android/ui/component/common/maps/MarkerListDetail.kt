/*
 * Groups the marker lists and category items that a map shows.
 */
package com.landeto.execinsights.android.ui.component.common.maps

import com.landeto.execinsights.android.model.CategoryItemInfo
import com.landeto.execinsights.model.MarkerInfo

/**
 * Only markers is required; the other two lists default to empty.
 */
data class MarkerListDetail(
    val markers: List<MarkerInfo>,
    val cityLevelMarker: List<MarkerInfo> = emptyList(),
    val categoryItemList: List<CategoryItemInfo> = emptyList()
)
