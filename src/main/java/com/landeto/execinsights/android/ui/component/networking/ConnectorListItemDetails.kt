/*
 * Shows the zero-trust data-center connector details for one selected country, using three state
 * flows from NetworkViewModel. ConnectorListItemDetails first picks a loader, a retry sheet or the
 * content. The content is a map holding only the selected country's marker, a total connector
 * count, and one tile per connector type built by LocationCategoryDetailsTileWithCount. Types
 * named Cloud are also expanded into per-subtype rows through SubCategoryDetailsTileWithCount,
 * whose icons come from getIconForCloudAppList.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor.cardBackgroundColor
import com.landeto.execinsights.android.theme.CustomColor.contrastTextColor
import com.landeto.execinsights.android.theme.CustomColor.lightContrastTextColor
import com.landeto.execinsights.android.theme.CustomColor.white
import com.landeto.execinsights.android.theme.dimen.AppDimens.defaultDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.LoaderUICard
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textNormalStyle
import com.landeto.execinsights.android.utils.textNormalThinStyle
import com.landeto.execinsights.android.utils.toCamelCase
import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel

/**
 * Top-level screen section for the selected country's connectors. It recomposes whenever any of
 * the three collected flows emits a new value, so loading, error and data states appear as soon as
 * the ViewModel updates them.
 */
@Composable
fun ConnectorListItemDetails() {
    // The ViewModel is resolved through Koin rather than passed in, so the states read here are
    // the ones held by that injected instance.
    val networkViewModel: NetworkViewModel = koinViewModel<NetworkViewModel>()
    // The Android context is captured once here because the Utils formatting helpers below need it
    // to build their traffic and transaction strings.
    val context = LocalContext.current
    val zeroTrustLocationDataCenterConnectorDataState = networkViewModel.zeroTrustLocationDataCenterConnectorDataState.collectAsState()
    val zeroTrustDataCenterConnectorDetailsDataState = networkViewModel.zeroTrustDataCenterConnectorDetailsDataState.collectAsState()
    // The selected country code decides both which marker is shown and which detail set a retry
    // fetches.
    val zeroTrustListSelectedCountryState = networkViewModel.zeroTrustListSelectedCountryState.collectAsState()
    // Branch order matters: Loading is tested before Error, so if one request is still loading
    // while the other has failed, the loader is shown. The else branch is reached only when
    // neither state is Loading or Error, and it casts both states to Success.
    when {
        (zeroTrustLocationDataCenterConnectorDataState.value is UIState.Loading || zeroTrustDataCenterConnectorDetailsDataState.value is UIState.Loading) ->
        { LoaderUICard() }
        (zeroTrustLocationDataCenterConnectorDataState.value is UIState.Error || zeroTrustDataCenterConnectorDetailsDataState.value is UIState.Error) ->
        { ErrorLoadingSheet { networkViewModel.fetchZeroTrustLocationData(); networkViewModel.fetchZeroTrustLocationDataDetail(zeroTrustListSelectedCountryState.value) } }
        else -> {
            // These casts rely on the else branch only being entered once both requests have
            // succeeded.
            val zeroTrustLocationDataCenterConnectorDataUIState = zeroTrustLocationDataCenterConnectorDataState.value as UIState.Success<ZeroTrustLocationDataCenterConnectorData>
            val zeroTrustDataCenterConnectorDetailsDataUIState = zeroTrustDataCenterConnectorDetailsDataState.value as UIState.Success<ZeroTrustDataCenterConnectorDetailsData>
            val zeroTrustLocationDataCenterConnectorData = zeroTrustLocationDataCenterConnectorDataUIState.data
            val zeroTrustDataCenterConnectorDetailsData = zeroTrustDataCenterConnectorDetailsDataUIState.data
            val listMarks = zeroTrustLocationDataCenterConnectorData.listConnector
            val listConnectorDetail = zeroTrustDataCenterConnectorDetailsData.listConnectorDetail
            // Each connector's markerInfo is taken in list order; entries may be null, which the
            // lookup below tolerates with a safe call.
            val markers = rememberUpdatedState(listMarks.map { it.markerInfo }).value
            // Elvis binds tighter than ==, so the marker's code, or an empty string when it is
            // missing, is compared with the selected country. Only the first match is kept.
            val selectedMarker = markers.firstOrNull { it?.code  ?: "" == zeroTrustListSelectedCountryState.value }
            // Only the marker of the selected country is shown on the map
            val selectedMarkerList = selectedMarker?.let { listOf(it) } ?: emptyList()

            Column(modifier = Modifier.background(cardBackgroundColor)) {
                // When no marker matches the selected country, nothing else is drawn and a no-data
                // sheet is shown, with the connectors label passed into its description.
                if (selectedMarkerList.isEmpty()) {
                    NoDataErrorLoadingSheet(
                        errorDescription = stringResource(Constant.NoDataError.NoData.description, stringResource(R.string.connectors)),
                        noDataError = Constant.NoDataError.NoData
                    )
                } else {
                    // A fixed-height box from the app dimensions holds the map above the connector
                    // list.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(defaultDimens.dataCenterConnectorsDetailsMapView),
                        contentAlignment = Alignment.TopStart
                    ) {

                        // The map gets a one-element marker list and the same marker as its
                        // selected one, with both callbacks as no-ops. Its style asks for a small
                        // icon centred on that marker.
                        MapViewWithMarker(
                            MarkerListDetail(selectedMarkerList),
                            {},
                            selectedMarker,
                            {},
                            MapStyle(
                                isMarkerIconSmall = true,
                                tagIdentifier = stringResource(R.string.tag_zero_trust_connector_map),
                                mapMarkerCenter = true
                            )
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(white)
                            .padding(defaultDimens.normal2)
                    ) {

                        // The headline total is a double sum over every subtype count of every
                        // connector type. For example, a Cloud type with subtype counts 2 and 3
                        // plus another type with count 1 gives "6" followed by the connectors
                        // label.
                        Text(
                            text = "${zeroTrustDataCenterConnectorDetailsData.listConnectorDetail.sumOf { it.subtypeData.sumOf { it.count }  }} ${stringResource(id = R.string.connectors)}",
                            style = header1,
                            color = contrastTextColor,
                            modifier = Modifier.addTestTag(stringResource(R.string.tag_zero_trust_connector_text_with_value))
                        )
                        Spacer(modifier = Modifier.height(defaultDimens.normal2))

                        // The start padding indents the per-type list under the headline. The test
                        // tag marks the whole list as one collection.
                        Column(
                            modifier = Modifier
                                .padding(start = defaultDimens.normal2)
                                .addTestTag(stringResource(R.string.tag_ztl_ld_connector_cell_collection))
                            ) {
                            // One tile is drawn per connector type. Its count is the sum of that
                            // type's subtype counts, its title is the camel-cased type, and its
                            // icon and text values come from Utils using the raw type.
                            listConnectorDetail.forEachIndexed { index, type ->
                                LocationCategoryDetailsTileWithCount(
                                    index,
                                    type.subtypeData.sumOf { m ->  m.count},
                                    (type.type).toCamelCase(),
                                    (Utils.getLocationCategoryIcon(type.type)),
                                    Utils.getTrafficValueWithString(type.trafficVal, context),
                                    Utils.getTransactionValueWithString(type.transactionVal, context),
                                    stringResource(R.string.tag_ztl_ld_connector_cell))
                                // Only a type named Cloud, in any letter case, gets its subtypes
                                // listed beneath it. Every other type is closed by a single
                                // divider.
                                if (type.type.equals("Cloud", ignoreCase = true)) {
                                    // The larger start padding nests the subtype rows visibly
                                    // under the Cloud tile.
                                    Column(modifier = Modifier.padding(start= defaultDimens.huge).addTestTag(stringResource(R.string.tag_ztl_ld_connector_sub_cell_collection))) {
                                        // This index shadows the outer type index, so subtype rows
                                        // receive their position within the Cloud subtypes.
                                        type.subtypeData.forEachIndexed { index, povt ->
                                            val pairTrafficVal = SharedUtils.convertBytesToUnit(povt.bytes)
                                            val pairTransactionVal = SharedUtils.formatNumberToMetric(povt.transactions.toFloat())
                                            SubCategoryDetailsTileWithCount(
                                                povt.count,
                                                Utils.getTrafficValueWithString("${formatDouble(pairTrafficVal.first.toDouble(), 2)} ${pairTrafficVal.second}", context),
                                                Utils.getTransactionValueWithString("${formatDouble(pairTransactionVal.first, 2)}${pairTransactionVal.second}", context),
                                                getIconForCloudAppList(povt.subtype),
                                                index,
                                                stringResource(R.string.tag_ztl_ld_connector_sub_cell_could)
                                            )
                                            // A divider follows every subtype row, so the last one
                                            // also separates the Cloud block from the next type.
                                            HorizontalDivider()
                                        }
                                    }
                                } else {
                                    HorizontalDivider()
                                }
                            }
                        }
                    }

                    // Spacing below the white detail column, inside the card background.
                    Spacer(modifier = Modifier.height(defaultDimens.normal2))
                }
            }
        }
    }

}

/**
 * Draws a tile with an icon and title on the left and the count on the right, with a traffic and
 * transaction row underneath. The index and identifier are passed only to child views, which use
 * them for test tags.
 */
@Composable
fun LocationCategoryDetailsTileWithCount(
    index: Int,
    count: Int,
    title: String,
    icon: TintedIcon,
    trafficValue: String,
    transactionValue: String,
    identifier: String = ""
) {
    Column(
        modifier = Modifier
            .padding(top = defaultDimens.normal2, bottom = defaultDimens.normal2)
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Giving this box weight 1 makes the title take all the leftover width, which
                // keeps the count pinned to the end of the row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    ListTextWithIconItemView(
                        title = title,
                        icon = icon,
                        style = textNormalStyle,
                        index = index,
                        tagIdentifier = identifier
                    )
                }
                Text(
                    text = "${count}",
                    style = textNormalStyle,
                    color = contrastTextColor
                )
            }
        }

        // The traffic and transaction row sits below the title row, inside the same padded column.
        TrafficAndTransactionIncidentRowTile(trafficValue, transactionValue , index = index, identifier = identifier)
    }
}

/**
 * Draws a compact subtype row: a vector icon, then the traffic and transaction values, with a
 * thinner, lighter count at the end. The icon parameter is a drawable resource id and must point
 * to a vector drawable, because it is loaded with ImageVector.vectorResource.
 */
@Composable
fun SubCategoryDetailsTileWithCount(
    count: Int,
    trafficValue: String,
    transactionValue: String,
    icon: Int,
    index: Int = 0,
    identifier: String = ""
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted inner row fills the width left over after the count. Its vertical padding
        // sets the row height.
        Row(
            modifier = Modifier
                .padding(top = defaultDimens.large, bottom = defaultDimens.large)
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The test tag is built from the tag_icon format string and the shared identifier.
            Image(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = "",
                modifier = Modifier.addTestTag(stringResource(R.string.tag_icon, identifier))
            )
            Spacer(Modifier.width(defaultDimens.normal))
            TrafficAndTransactionIncidentRowTile(trafficValue, transactionValue , index = index, identifier = identifier)
        }
        // The count text's test tag is built the same way, from the tag_text format string.
        Text(
            text = "${count}",
            style = textNormalThinStyle,
            color = lightContrastTextColor,
            modifier = Modifier.addTestTag(stringResource(R.string.tag_text, identifier))
        )
    }
}

// Maps a cloud provider name to its icon, falling back to the AWS icon.
private fun getIconForCloudAppList(type: String): Int {
    // The incoming name is lowercased before matching, so values such as "AWS" or "Azure" hit
    // their branches regardless of case.
    return when (type.lowercase()) {
        "aws".lowercase() -> R.drawable.ic_aws
        "google".lowercase() -> R.drawable.ic_drive
        "azure".lowercase() -> R.drawable.ic_dropbox
        else -> R.drawable.ic_aws
    }
}
