/*
 * Renders the zero trust location tile from a UIState. Loading shows a shimmer, and an error shows
 * a card whose retry calls reFetchZeroTrustLocationData. Success shows a clickable card with a
 * title, a two-button tab switch and a map of markers for the current tab. Tab buttons send
 * changes to NetworkViewModel, and the loaded data is also passed to PrefetchManager together with
 * the selected filter. On the connectors tab without ZPA, a subscription card covers the map, and
 * an update indicator shows at the bottom-end while isUpdating is true.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.ZeroTrustLocationShimmer
import com.landeto.execinsights.android.ui.component.experience.SubscriptionCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.ZeroTrustTabViewState
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Networking overview tile: data centers or connectors (by the selected tab) on a map. A tap on the
 * tile opens the zero trust location details. Connectors need ZPA; otherwise the subscription card
 * covers the map.
 */
@Composable
fun ZeroTrustLocationTile(
    subscriptionInfoData: SubscriptionInfoData,
    locationBasedDataState: UIState<ZeroTrustLocationDataCenterConnectorData>,
    currentTab: ZeroTrustTabViewState,
    pageSelectedUserFilter: FilterOption,
    reFetchZeroTrustLocationData: () -> Unit,
    showAllZeroTrustTileDetail: () -> Unit
) {
    when (locationBasedDataState) {
        is UIState.Loading -> ZeroTrustLocationShimmer()

        is UIState.Error -> {
            ErrorLoadingCard(stringResource(R.string.zero_trust_location)) {
                reFetchZeroTrustLocationData()
            }
        }

        is UIState.Success -> {
            // data holds both the data center and connector lists, so switching tabs only changes
            // which list is shown, with no refetch here.
            val data = locationBasedDataState.data
            // The view model and prefetch manager are resolved only in the success branch, the
            // only branch that uses them.
            val networkViewModel = koinViewModel<NetworkViewModel>()
            val prefetchManager: PrefetchManager = koinInject()
            // Keyed on the filter and the data, so the prefetch runs again when either changes and
            // not on other recompositions such as a tab switch.
            LaunchedEffect(pageSelectedUserFilter, data) {
                prefetchManager.prefetchZeroTrustLocationData(pageSelectedUserFilter, data)
            }
            // Exhaustive over both tab values; picks which location list feeds the map markers.
            val locations = when (currentTab) {
                ZeroTrustTabViewState.DATA_CENTER -> data.listDataCenter
                ZeroTrustTabViewState.CONNECTORS -> data.listConnector
            }
            // A tap on the card, the map or a marker opens the detail view through
            // showAllZeroTrustTileDetail.
            Card(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .clickable { showAllZeroTrustTileDetail() },
                border = BorderStroke(AppDimens.defaultDimens.mini, CustomColor.dimColor)
            ) {
                Box(
                    modifier = Modifier
                        .background(color = CustomColor.white)
                        .padding(AppDimens.defaultDimens.normal2)
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.zero_trust_location),
                            modifier = Modifier.addTestTag(stringResource(R.string.tag_zero_trust_title)),
                            color = Color.Black,
                            style = header1,
                        )
                        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                        // defaultEnableIndex is currentTab.ordinal, so the right button is
                        // highlighted only while the enum declares its entries in the same order
                        // as these lists: data centers first, then connectors.
                        Switch(
                            button = SwitchButton.Two,
                            buttonText = listOf(stringResource(R.string.data_centers), stringResource(R.string.connectors)),
                            buttonActions = listOf(
                                { networkViewModel.changeZeroTrustTab(ZeroTrustTabViewState.DATA_CENTER, "network") },
                                { networkViewModel.changeZeroTrustTab(ZeroTrustTabViewState.CONNECTORS, "network") }
                            ),
                            defaultEnableIndex = currentTab.ordinal,
                            buttonTag = listOf(
                                stringResource(R.string.tag_switch_data_center),
                                stringResource(R.string.tag_switch_connector)
                            )
                        )
                        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                        Box(contentAlignment = Alignment.Center) {
                            // Only locations with a non-null markerInfo become markers; entries
                            // without one are dropped from the map.
                            ZeroTrustMapView(
                                markerInfoList = locations.mapNotNull { it.markerInfo },
                                categoryItemList = emptyList(),
                                onMapClick = showAllZeroTrustTileDetail,
                                onMarkerClick = { showAllZeroTrustTileDetail() }
                            )
                            // Shown only on the connectors tab when ZPA is not enabled; the
                            // centred Box puts the subscription card over the map, and the data
                            // center tab shows its map whatever the subscription.
                            if (currentTab == ZeroTrustTabViewState.CONNECTORS && !subscriptionInfoData.isZpaEnabled) {
                                SubscriptionCard()
                            }
                        }
                    }
                    // Aligned inside the card's Box, so the update indicator overlays the
                    // bottom-end of the padded content.
                    Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                        if (locationBasedDataState.isUpdating) {
                            UpdateState()
                        }
                    }
                }
            }
        }
    }
}
