/*
 * Shows a full-size, rounded map of the given markers and category items, with each data center
 * marker swapped for a big risk bubble before it reaches MapViewWithMarker. Clicks on the
 * surrounding Box and the map's own map and marker clicks go back to the caller through onMapClick
 * and onMarkerClick.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.CategoryItemInfo
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.model.MarkerInfo

@Composable
fun ZeroTrustMapView(
    markerInfoList: List<MarkerInfo>,
    categoryItemList: List<CategoryItemInfo>,
    onMapClick: () -> Unit,
    onMarkerClick: (MarkerInfo) -> Unit
) {
    // The clickable Box calls onMapClick for taps on its own area, and the same callback is also
    // handed to the map, so both routes reach the caller.
    Box(
        modifier = Modifier
            .addTestTag(stringResource(R.string.tag_zero_trust_map))
            .fillMaxSize()
            .clickable {
                onMapClick.invoke()
            }
    ) {
        MapViewWithMarker(
            markerListDetails = MarkerListDetail(
                // Data center markers are drawn as big risk bubbles on this map
                markerInfoList.map { markerInfo ->
                    markerInfo.copy(
                        iconType = when (markerInfo.iconType) {
                            // For example, a marker with iconType DATA_CENTER becomes a copy with
                            // RISK_BUBBLE_BIG, and a marker with any other type keeps its own; map
                            // builds a new list, so markerInfoList itself is not changed.
                            MarkerType.DATA_CENTER -> MarkerType.RISK_BUBBLE_BIG
                            else -> markerInfo.iconType
                        }
                    )
                },
                categoryItemList = categoryItemList
            ),
            onMapClick = { onMapClick() },
            onMarkerClick = { onMarkerClick(it) },
            mapStyle = MapStyle(
                shapeRounded = true,
                tagIdentifier = stringResource(id = R.string.tag_zero_trust),
                mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView,
                mapMarkerCenter = true
            )
        )
    }
}
