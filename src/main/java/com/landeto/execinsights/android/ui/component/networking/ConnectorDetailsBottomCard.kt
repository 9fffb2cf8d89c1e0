/*
 * Renders the bottom card with connector details for the selected zero-trust location, driven
 * entirely by state flows read from the Koin-provided NetworkViewModel. The public composable
 * collects the detail, tab and selected-country flows and switches on the detail state: a loader
 * while loading, a retry card on error, and the private sheet view on success. On success the
 * selected location model depends on the current tab. The sheet view shows the model's country, a
 * grand total of connectors summed over every subtype of every type, then one tile per connector
 * type with its count, icon, traffic and transaction text.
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
import androidx.compose.runtime.getValue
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
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textLargeNormal
import com.landeto.execinsights.android.utils.toCamelCase
import com.landeto.execinsights.constant.ZeroTrustTabViewState
import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData
import com.landeto.execinsights.model.ZeroTrustLocationDataModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun ConnectorDetailsBottomCard() {
    // The view model comes from Koin rather than a parameter, so this card reads the same state
    // that other screens share through that instance.
    val viewModel = koinViewModel<NetworkViewModel>()
    val zeroTrustDataCenterDetailState by viewModel.zeroTrustDataCenterConnectorDetailsDataState.collectAsState()
    val tabState by viewModel.zeroTrustTabState.collectAsState()
    // The selected country is read here only so the error branch can pass it to the retry fetch.
    val zeroTrustListSelectedCountryState by viewModel.zeroTrustListSelectedCountryState.collectAsState()

    // Binding the state to a local val lets the Success and Error branches smart-cast to read data
    // and isUpdating; any other UIState subtype renders nothing.
    when (val state = zeroTrustDataCenterDetailState) {
        is UIState.Loading -> {
            LoaderUICard()
        }

        is UIState.Success -> {
            // On the DATA_CENTER tab the header uses the selected location model, and on every
            // other tab it uses the selected connector model; both yield a
            // ZeroTrustLocationDataModel for the sheet.
            val zeroTrustLocationDataModel = if (tabState == ZeroTrustTabViewState.DATA_CENTER) {
                viewModel.selectedZeroTrustLocationModelState.collectAsState().value
            } else {
                viewModel.selectedZeroTrustConnectorModelState.collectAsState().value
            }

            ConnectorsBottomSheetView(
                data = state.data,
                isUpdating = state.isUpdating,
                model = zeroTrustLocationDataModel
            )
        }

        is UIState.Error -> {
            ErrorLoadingCard {
                // Retrying calls the detail fetch with the currently selected country, so the
                // request repeats for the same location that failed.
                viewModel.fetchZeroTrustLocationDataDetail(zeroTrustListSelectedCountryState)
            }
        }

        else -> {}
    }
}

@Composable
private fun ConnectorsBottomSheetView(
    data: ZeroTrustDataCenterConnectorDetailsData,
    isUpdating: Boolean,
    model: ZeroTrustLocationDataModel
) {
    // The context is passed to the Utils formatters, which need it to build the traffic and
    // transaction strings.
    val context = LocalContext.current
    val connectorDetails = data.listConnectorDetail

    Box(
        modifier = Modifier.padding(
            start = AppDimens.defaultDimens.large,
            end = AppDimens.defaultDimens.large
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Location icon and country name
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_location_small),
                    contentDescription = "Location Icon",
                    modifier = Modifier
                        .height(height = AppDimens.defaultDimens.xxLarge)
                        .width(width = AppDimens.defaultDimens.xxLarge)
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                Text(
                    text = model.country,
                    color = CustomColor.contrastTextColor,
                    style = header1
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

            // The grand total sums subtype counts inside each connector type, then across types.
            // For example, types with subtype counts [2, 3] and [1] give 6. The result is shown
            // with the localized connectors label, as in "6 Connectors".
            val totalConnectors = connectorDetails.sumOf { it.subtypeData.sumOf { subtypeData -> subtypeData.count } }
            val totalConnectorsListText = "$totalConnectors ${stringResource(id = R.string.connectors)}"
            Text(text = totalConnectorsListText, color = CustomColor.contrastTextColor, style = textLargeNormal)
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge2))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tiles follow the order of listConnectorDetail as received; an empty list shows
                // only the header and a total of 0.
                connectorDetails.forEach { connectorDetail ->
                    val connectorTypeCurrentCount = connectorDetail.subtypeData.sumOf { it.count }
                    val connectorTypeTitle = "$connectorTypeCurrentCount ${connectorDetail.type.toCamelCase()}"
                    // The icon is chosen from the raw type string, while the title uses its
                    // camel-cased form.
                    val connectorImage = Utils.getLocationCategoryIcon(connectorDetail.type)
                    val connectorTraffic = Utils.getTrafficValueWithString(connectorDetail.trafficVal, context)
                    val connectorTransaction = Utils.getTransactionValueWithString(connectorDetail.transactionVal, context)

                    LocationCategoryDetailsTile(
                        icon = connectorImage,
                        title = connectorTypeTitle,
                        trafficValue = connectorTraffic,
                        transactionValue = connectorTransaction
                    )
                    // Each tile is followed by a spacer, and the spacer after the loop adds a
                    // second one, so the gap below the last tile is twice the gap between tiles.
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
                }
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
            }
        }
    }
}
