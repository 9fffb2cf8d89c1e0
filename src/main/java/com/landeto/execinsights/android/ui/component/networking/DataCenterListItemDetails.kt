package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.LoaderUICard
import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * Shows a header for the selected country's marker, then one row per filtered data center, or a
 * placeholder when that list is empty.
 */
@Composable
fun DataCenterListItemDetails() {
    val viewModel = koinViewModel<NetworkViewModel>()
    val context = LocalContext.current

    val dataCenterListState by viewModel.zeroTrustLocationDataCenterConnectorDataState.collectAsState()
    val dataCenterListDetailState by viewModel.zeroTrustDataCenterConnectorDetailsDataState.collectAsState()
    val selectedCountry by viewModel.zeroTrustListSelectedCountryState.collectAsState()

    // Loading is checked before error, so while either request is loading the loader shows even if
    // the other has failed.
    if (dataCenterListState is UIState.Loading || dataCenterListDetailState is UIState.Loading) {
        LoaderUICard()
        return
    }

    if (dataCenterListState is UIState.Error || dataCenterListDetailState is UIState.Error) {
        ErrorLoadingSheet {
            viewModel.fetchZeroTrustLocationData()
            // Retry refetches both sources, the detail one for the country selected at the time
            // this composed.
            viewModel.fetchZeroTrustLocationDataDetail(selectedCountry)
        }
        return
    }

    // These casts rely on the two checks above: a state that is neither Loading nor Error is taken
    // to be Success.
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

    val ipSourceIdsList = filteredDataCenterList

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            DataCenterListItemHeader(markerListInstance, markerInfo, listDataCenterDetailsList)
        }
        if (ipSourceIdsList.isEmpty()) {
            item {
                DataCenterDetailsPlaceholder()
            }
        } else {
            items(ipSourceIdsList.size) { index ->
                DataCenterDetailItem(ipSourceIdsList[index], context)
            }
        }
    }
}

/**
 * Must be composable because stringResource reads resources from the composition; order is
 * internet, then private.
 */
@Composable
private fun getTagIdentifierList() = listOf(
    stringResource(id = R.string.tag_ztl_dc_bottom_sheet_internet),
    stringResource(id = R.string.tag_ztl_dc_bottom_sheet_private)
)
