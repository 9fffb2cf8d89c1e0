/*
 * Shows the data centers of one selected country: a map with that country's marker, a total count,
 * an All / Internet / Private filter and one row per data center. DataCenterListItemDetails reads
 * four state flows from NetworkViewModel. It shows a loader or a retry sheet until both the
 * location list and the detail list are Success, then builds the header and the rows. The filter
 * buttons call changeDataCenterFilter on the view model, and the rows come from
 * zeroTrustFilteredDataCenterListState. The count above the rows is summed from the detail data,
 * not from that filtered list.
 */
package com.landeto.execinsights.android.ui.component.networking

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor.cardBackgroundColor
import com.landeto.execinsights.android.theme.CustomColor.contrastTextColor
import com.landeto.execinsights.android.theme.CustomColor.white
import com.landeto.execinsights.android.theme.dimen.AppDimens.defaultDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.LoaderUICard
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.constant.DataCenterCategory
import com.landeto.execinsights.data.response.ZeroTrustDataCenterDetailDataModel
import com.landeto.execinsights.data.response.ZeroTrustDetailData
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun DataCenterListItemDetails() {
    // Resolved through Koin from the current ViewModel store owner, as the header also does, so
    // the filter calls made in the header reach the same view model whose filtered list feeds the
    // rows here.
    val viewModel = koinViewModel<NetworkViewModel>()
    val context = LocalContext.current

    val dataCenterListState by viewModel.zeroTrustLocationDataCenterConnectorDataState.collectAsState()
    val dataCenterListDetailState by viewModel.zeroTrustDataCenterConnectorDetailsDataState.collectAsState()
    val selectedCountry by viewModel.zeroTrustListSelectedCountryState.collectAsState()

    // Loading is checked before Error, so the loader wins if either flow is still loading. For
    // example, a loading list with a failed detail shows the loader, not the retry sheet.
    if (dataCenterListState is UIState.Loading || dataCenterListDetailState is UIState.Loading) {
        LoaderUICard()
        return
    }

    // The retry refetches both the location list and the detail, whichever one failed. The detail
    // fetch uses the country selected at the time of the tap.
    if (dataCenterListState is UIState.Error || dataCenterListDetailState is UIState.Error) {
        ErrorLoadingSheet {
            viewModel.fetchZeroTrustLocationData()
            viewModel.fetchZeroTrustLocationDataDetail(selectedCountry)
        }
        return
    }

    // By this point neither state is Loading or Error, and both casts take that to mean each is
    // Success.
    val successDataCenterList = (dataCenterListState as UIState.Success<ZeroTrustLocationDataCenterConnectorData>).data
    val successDataCenterListDetail = (dataCenterListDetailState as UIState.Success<ZeroTrustDataCenterConnectorDetailsData>).data

    // Markers of all data centers, kept up to date across recompositions
    val markerList by rememberUpdatedState(successDataCenterList.listDataCenter.map { it.markerInfo })

    // Get markerInfo of the selected country from markerList
    val markerInfo = markerList.firstOrNull { it?.code.orEmpty() == selectedCountry }

    // Selected marker as a list, empty when no marker matches
    val markerListInstance = markerInfo?.let { listOf(it) }.orEmpty()

    // Get data center details list
    val listDataCenterDetailsList = successDataCenterListDetail.listDataCenterDetailType

    // Collect the filtered data center list state
    val filteredDataCenterList by viewModel.zeroTrustFilteredDataCenterListState.collectAsState()

    // The rows follow the filtered list, not successDataCenterListDetail, so a filter change
    // alters the rows without refetching the detail.
    val ipSourceIdsList = filteredDataCenterList

    // The header is always the first item, so the map, count and filter stay visible even when no
    // rows match.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            DataCenterListItemHeader(markerListInstance, markerInfo, listDataCenterDetailsList)
        }
        // An empty filtered list shows a single no-data placeholder below the header instead of
        // rows.
        if (ipSourceIdsList.isEmpty()) {
            item {
                DataCenterDetailsPlaceholder()
            }
        } else {
            // Rows are built by index, one item per entry of the filtered list.
            items(ipSourceIdsList.size) { index ->
                DataCenterDetailItem(ipSourceIdsList[index], context)
            }
        }
    }
}

/**
 * Order matters: DataCenterDetailItem reads index 0 as the internet tag and index 1 as the private
 * tag.
 */
@Composable
private fun getTagIdentifierList() = listOf(
    stringResource(id = R.string.tag_ztl_dc_bottom_sheet_internet),
    stringResource(id = R.string.tag_ztl_dc_bottom_sheet_private)
)

/**
 * Map of the selected country's marker, the number of data centers and the All / Internet /
 * Private filter of the rows below.
 */
@Composable
private fun DataCenterListItemHeader(
    markerList: List<MarkerInfo>,
    markerInfo: MarkerInfo?,
    detailsList: List<ZeroTrustDataCenterDetailDataModel>
) {
    // Used only by the switch actions below to change the filter.
    val viewModel = koinViewModel<NetworkViewModel>()
    Column(modifier = Modifier.background(cardBackgroundColor)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(defaultDimens.dataCenterConnectorsDetailsMapView)
        ) {
            // Only the selected country's marker is passed, or an empty list when none matched.
            // Both click callbacks are empty lambdas, so taps on the map and markers do nothing
            // here.
            MapViewWithMarker(
                MarkerListDetail(markerList),
                {},
                markerInfo,
                {},
                MapStyle(
                    isMarkerIconSmall = true,
                    tagIdentifier = stringResource(R.string.tag_zero_trust_datacenter_map),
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
            // Counts entries across all detail types. For example, types holding 3 and 2 entries
            // give a value of 5 before the data_centers string.
            Text(
                text = "${detailsList.sumOf { it.dataCenterTypeList.size }} ${stringResource(id = R.string.data_centers)}",
                style = header1,
                color = contrastTextColor,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_zero_trust_datacenter_text_with_value))
            )
            // Spacing between the count and the filter switch.
            Spacer(modifier = Modifier.height(defaultDimens.normal2))
            // The three lists line up by index: the second text, action and tag all belong to
            // INTERNET.
            Switch(
                button = SwitchButton.Three,
                buttonText = listOf(
                    stringResource(R.string.all),
                    stringResource(R.string.internet),
                    stringResource(R.string.privateText)
                ),
                buttonActions = listOf(
                    { viewModel.changeDataCenterFilter(DataCenterCategory.ALL) },
                    { viewModel.changeDataCenterFilter(DataCenterCategory.INTERNET) },
                    { viewModel.changeDataCenterFilter(DataCenterCategory.PRIVATE) }
                ),
                buttonTag = listOf(
                    stringResource(R.string.tag_ztl_ld_data_center_switch_all),
                    stringResource(R.string.tag_ztl_ld_data_center_switch_internet),
                    stringResource(R.string.tag_ztl_ld_data_center_switch_private)
                )
            )
        }
    }
}

/**
 * Renders one filtered data center with its name, a type icon, and traffic and transaction values
 * formatted through Utils with the given context.
 */
@Composable
private fun DataCenterDetailItem(dataCenter: ZeroTrustDetailData, context: Context) {
    // Private rows get the second tag; every other type, including unknown ones, gets the first.
    val tags = getTagIdentifierList()
    // The padding applies only inside this column, not to the divider below it.
    Column(modifier = Modifier.background(white).padding(defaultDimens.normal2)) {
        LocationCategoryDetailsTile(
            title = dataCenter.datacenter,
            icon = Utils.getLocationCategoryIcon(dataCenter.type),
            trafficValue = Utils.getTrafficValueWithString(dataCenter.trafficVal, context),
            transactionValue = Utils.getTransactionValueWithString(dataCenter.transactionVal, context),
            identifier = if (dataCenter.type.equals("Private", ignoreCase = true)) tags[1] else tags[0]
        )
    }
    // Placed outside the padded column, so it spans the full row width and separates each row from
    // the next.
    HorizontalDivider()
}

@Composable
private fun DataCenterDetailsPlaceholder() {
    // The no-data description is formatted with the data_centers string as its argument.
    NoDataErrorLoadingSheet(
        errorDescription = stringResource(Constant.NoDataError.NoData.description, stringResource(R.string.data_centers)),
        noDataError = Constant.NoDataError.NoData
    )
}
