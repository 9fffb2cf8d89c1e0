/*
 * Shows where applications are accessed as markers on a map inside a card, driven by a UIState
 * holding a list of access records. WhereApplicationsAccessed picks what to draw from that state:
 * a shimmer while loading, the map card on success, and a retry card on error.
 * WhereApplicationsAccessedUI turns each record's markerInfo into a map marker and sends taps on
 * the map and on markers to the same onClick callback. While isUpdating is true, an update
 * indicator is drawn over the card's bottom-end corner.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun WhereApplicationsAccessed(
    whereApplicationAccessedDataUIState: UIState<List<WhereApplicationsAccessedModel>>,
    onClick: () -> Unit,
    onRetry: () -> Unit,
) {
    // Any state other than Loading, Success or Error falls to the empty else branch, so nothing is
    // drawn for it.
    when (whereApplicationAccessedDataUIState) {
        is UIState.Loading -> {
            NetworkLatencyShimmer()
        }

        is UIState.Success -> {
            // The Success state carries isUpdating, so the data already loaded stays on screen
            // while the indicator shows that a refresh is running.
            WhereApplicationsAccessedUI(
                whereApplicationAccessedDataUIState.data,
                whereApplicationAccessedDataUIState.isUpdating,
                onClick
            )
        }

        is UIState.Error -> {
            // The error card's click is passed on to onRetry, which lets the caller request the
            // data again.
            ErrorLoadingCard(onClick = { onRetry() })
        }
        else -> {}
    }
}

@Composable
fun WhereApplicationsAccessedUI(
    whereApplicationAccessedList: List<WhereApplicationsAccessedModel>,
    isUpdating: Boolean,
    onClick: () -> Unit
) {
    // The outer Box lets the update indicator sit on top of the card. Because the indicator is
    // declared after the card in the same Box, it is drawn above it.
    Box(modifier = Modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier.fillMaxWidth().background(CustomColor.white)
                .addTestTag(stringResource(id = R.string.tag_where_app_access)),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().background(CustomColor.white),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.where_applications_are_accessed),
                    modifier = Modifier.addTestTag(stringResource(id = R.string.tag_where_app_access_title)),
                    color = CustomColor.contrastTextColor,
                    style = header1
                )
                Spacer(
                    modifier = Modifier.height(AppDimens.defaultDimens.extraLarge),
                )
                Box(
                    modifier = Modifier.fillMaxSize()
                        .addTestTag(stringResource(id = R.string.tag_your_zdx_score_mapview)),
                ) {
                    // Each record gives one marker, in list order. For example, three records give
                    // three markers, and an empty list gives a marker list with no entries.
                    val mapDetail =
                        MarkerListDetail(markers = whereApplicationAccessedList.map { it.markerInfo as MarkerInfo })
                    // The map click and the marker click both call onClick, so a tap anywhere on
                    // the map has the same effect.
                    MapViewWithMarker(
                        markerListDetails = mapDetail,
                        mapStyle = MapStyle(
                            true,
                            tagIdentifier = stringResource(R.string.tag_where_app_access_graph),
                            mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView
                        ),
                        onMapClick = { onClick() },
                        onMarkerClick = { onClick() }
                    )
                }
            }
        }
        // The overlay is only drawn on top of the card. The card and map below it are still shown
        // and can still be tapped.
        if (isUpdating) {
            Box(
                modifier = Modifier.Companion
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                UpdateState()
            }
        }
    }
}
