/*
 * Fills the bottom sheet for a selected zero-trust location. It reads the details state from the
 * shared NetworkViewModel and shows a loader, an error card with retry, or the detail view. On
 * success, the current tab decides whether the selected data-center model or the selected
 * connector model supplies the header country. The detail view then counts data centers across all
 * detail types and shows one tile per type with summed traffic and transaction totals. Each tile's
 * test tag is picked by its position in the list.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.LoaderUICard
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textLargeNormal
import com.landeto.execinsights.constant.ZeroTrustTabViewState
import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData
import com.landeto.execinsights.model.ZeroTrustLocationDataModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * Data Center Detail Bottom Sheet contents
 */
@Composable
fun DataCenterDetailBottomCard() {
    // Koin resolves the view model, so this sheet shares state with any other screen that resolves
    // the same instance.
    val viewModel: NetworkViewModel = koinViewModel()
    // collectAsState turns each flow into Compose state, so reading .value during composition
    // makes the sheet recompose whenever the flow emits.
    val locationDetailsState = viewModel.zeroTrustDataCenterConnectorDetailsDataState.collectAsState()
    val tabState = viewModel.zeroTrustTabState.collectAsState()
    val selectedCountryState = viewModel.zeroTrustListSelectedCountryState.collectAsState()

    // Only Loading, Error and Success draw anything; any other state leaves the sheet empty.
    when (locationDetailsState.value) {
        is UIState.Loading -> {
            LoaderUICard()
        }
        is UIState.Error -> {
            ErrorLoadingCard {
                // The selected country is read when the retry is clicked, so the retry fetches
                // details for the country selected at that moment.
                viewModel.fetchZeroTrustLocationDataDetail(selectedCountryState.value)
            }
        }
        is UIState.Success -> {
            // State.value is a getter, not a stable value, so Kotlin cannot smart-cast it after
            // the is-check and an explicit cast is needed.
            val locationDetailsData = (locationDetailsState.value as UIState.Success)
            // collectAsState is called inside the branch, so switching tabs changes which
            // selection flow feeds the header on the next recomposition.
            val zeroTrustDetailsModelData = if (tabState.value == ZeroTrustTabViewState.DATA_CENTER) {
                viewModel.selectedZeroTrustLocationModelState.collectAsState().value
            } else {
                viewModel.selectedZeroTrustConnectorModelState.collectAsState().value
            }
            DataCenterBottomSheetView(
                locationDetailsData.data, locationDetailsData.isUpdating, zeroTrustDetailsModelData
            )
        }
        else -> {}
    }
}

/**
 * Custom Data Center Detail Bottom Sheet contents
 */
@Composable
private fun DataCenterBottomSheetView(
    zeroTrustLocationData: ZeroTrustDataCenterConnectorDetailsData,
    isUpdating: Boolean,
    locationDetailsData: ZeroTrustLocationDataModel
) {
    val ctx = LocalContext.current
    // Each entry is one data-center category whose dataCenterTypeList holds its individual data
    // centers.
    val listDataCenterDetailType = zeroTrustLocationData.listDataCenterDetailType
    Box(
        modifier = Modifier
            .padding(start = AppDimens.defaultDimens.large, end = AppDimens.defaultDimens.large)
            .addTestTag(stringResource(R.string.tag_ztl_dc_bottom_sheet_collection)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Country name and icon
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .wrapContentSize()
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_location_small),
                    contentDescription = "Location Icon",
                    modifier = Modifier
                        .height(AppDimens.defaultDimens.xxLarge)
                        .width(AppDimens.defaultDimens.xxLarge)
                        .addTestTag(stringResource(R.string.tag_ztl_dc_bottom_sheet_marker))
                )
                Spacer(Modifier.width(AppDimens.defaultDimens.small))
                Text(
                    text = locationDetailsData.country,
                    style = header1,
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_ztl_dc_bottom_sheet_title)),
                    color = CustomColor.contrastTextColor
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.large))
            // Data center text
            var dataCenterCount = 0
            // The total is the sum of every category's list size. For example, 3 internet and 2
            // private entries give 5, followed by the data_centers string.
            for (data in listDataCenterDetailType) {
                dataCenterCount += data.dataCenterTypeList.size
            }

            val dcText = "$dataCenterCount ${stringResource(R.string.data_centers)}"
            Text(
                text = dcText,
                style = textLargeNormal,
                modifier = Modifier.addTestTag(stringResource(R.string.tag_ztl_dc_bottom_sheet_value)),
                color = CustomColor.contrastTextColor
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.xxLarge2))
            // Data center subtype data
            val tagList = getTagIdentifierList()
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for ((index, detailsData) in listDataCenterDetailType.withIndex()) {
                    // Only a type equal to "Private", ignoring case, gets the private title; every
                    // other type value gets the internet title.
                    val dataCenterType = stringResource(if (detailsData.type.equals("Private", ignoreCase = true)) R.string.private_data_centers else R.string.internet_data_centers)
                    // Long accumulators hold the per-category sums over all its data centers. For
                    // example, entries of 1000 and 500 bytes pass 1500 to the converter.
                    var totalBytes = 0L
                    var totalTransaction = 0L
                    for (data in detailsData.dataCenterTypeList) {
                        totalBytes += data.bytes
                        totalTransaction += data.transactions
                    }
                    // Totals go through two steps: Utils first converts the raw count, then builds
                    // a display string with the context so it can read resources.
                    val trafficValString =
                        Utils.getTrafficValueWithString(Utils.getTrafficConvertedValue(totalBytes), ctx)
                    val transactionValString =
                        Utils.getTransactionValueWithString(Utils.getTransactionConvertedValue(totalTransaction), ctx)

                    // The tile's test tag comes from tagList by index, so the first category gets
                    // the internet tag and the second gets the private tag.
                    LocationCategoryDetailsTile(
                        title = dataCenterType,
                        icon = Utils.getLocationCategoryIcon(detailsData.type),
                        trafficValue = trafficValString,
                        transactionValue = transactionValString,
                        identifier = tagList[index]
                    )
                    // Each tile is followed by a spacer, and the spacer after the loop adds one
                    // more gap of the same height below the last tile.
                    Spacer(Modifier.height(AppDimens.defaultDimens.normal2))
                }
                Spacer(Modifier.height(AppDimens.defaultDimens.normal2))
            }
        }
    }
}

/**
 * Get the tag identifier list
 */
@Composable
private fun getTagIdentifierList(): List<String> {
    // The order of this list matters: the detail view indexes it by category position, so index 0
    // must stay the internet tag and index 1 the private tag.
    return listOf(
        stringResource(R.string.tag_ztl_dc_bottom_sheet_internet),
        stringResource(R.string.tag_ztl_dc_bottom_sheet_private)
    )
}
