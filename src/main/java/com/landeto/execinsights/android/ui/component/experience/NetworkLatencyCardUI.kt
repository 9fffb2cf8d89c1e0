/*
 * Renders a bordered, clickable card that shows network latency entries as markers on a map, with
 * a title above and a two-entry colour legend. The caller supplies the entries, a click handler
 * and an updating flag. The entries are turned into marker data by
 * Utils.extractMarkerInfoFromNetworkLatency, using the current Android context. They are then
 * passed to MapViewWithMarker together with the legend and a MapStyle. Taps on the column, on the
 * map background or on any marker all call the same onClick, and an update indicator is overlaid
 * while isUpdating is true.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.CategoryItemInfo
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.data.response.NetworkLatencyEntries

/**
 * The function keeps no state of its own, so a recomposition with a new list or a new flag value
 * redraws the markers and the indicator from the parameters alone.
 */
@Composable
fun NetworkLatencyCardUI(
    onClick: () -> Unit,
    networkLatencyList: List<NetworkLatencyEntries>,
    isUpdating: Boolean,
) {
    Card(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(CustomColor.white),
        border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor)
    ) {
        Box(
            modifier = Modifier
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.large),
            Alignment.TopStart
        ) {
            // This column holds the title and the map, carries the card's test tag, and makes its
            // whole area one tap target for onClick.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .addTestTag(stringResource(R.string.tag_your_network_latency_exp))
                    .wrapContentHeight()
                    .background(Color.White)
                    .clickable(onClick = onClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(R.string.your_network_latency),
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_title, stringResource(R.string.tag_your_network_latency))),
                    style = header1,
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                // The list is rebuilt on every recomposition: the first category pairs with dark
                // green and the second with orange, and it is handed to the map as
                // categoryItemList.
                val categoryList = listOf(
                    CategoryItemInfo(
                        stringResource(R.string.fifty_ms_less),
                        CustomColor.darkGreen
                    ),
                    CategoryItemInfo(stringResource(R.string.greater_than_fifty), CustomColor.orange)
                )
                Box(
                    Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The context has to be read here, during composition, because the marker
                    // extraction below needs a Context and LocalContext is only readable inside a
                    // composable.
                    val context = LocalContext.current
                    // The map's tag identifier reuses the same string resource as the title's test
                    // tag, and its height is fixed by the dataCenterConnectorsMapView dimension.
                    MapViewWithMarker(
                        markerListDetails = MarkerListDetail(
                            Utils.extractMarkerInfoFromNetworkLatency(
                                networkLatencyList, context
                            ),
                            categoryItemList = categoryList
                        ),
                        onMapClick = { onClick() },
                        mapStyle = MapStyle(
                            true,
                            tagIdentifier = stringResource(R.string.tag_your_network_latency),
                            mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView,
                            mapMarkerCenter = true
                        ),
                        onMarkerClick = { onClick() }
                    )
                }
            }
            // This box is declared after the column inside the same Box, so it is drawn on top of
            // it at the bottom-end corner; when isUpdating is false it stays empty.
            Box(
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                if (isUpdating) {
                    UpdateState()
                }
            }
        }
    }
}
