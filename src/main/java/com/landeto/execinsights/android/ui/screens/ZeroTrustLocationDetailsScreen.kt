/*
 * Renders the Zero Trust location details page: a header with a back arrow and a tappable country
 * name, a divider, a two-tab bar for data centers and connectors, and the body for the chosen tab.
 * Apart from whether the location bottom sheet is open, the screen reads its state from
 * NetworkViewModel and LoginViewModel flows. It writes back only through view model calls: picking
 * a country, switching tabs, or retrying a failed load. Until the location data flow reports
 * Success it shows only a loader or an error sheet, and the sheet's country list is rebuilt from
 * that data on each recomposition. The three private helpers return lists whose positions must
 * line up, index 0 for data centers and index 1 for connectors.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.ListSingleItem
import com.landeto.execinsights.android.ui.component.common.TextTabView
import com.landeto.execinsights.android.ui.component.common.loading.LoaderUICard
import com.landeto.execinsights.android.ui.component.experience.SubscriptionCard
import com.landeto.execinsights.android.ui.component.networking.ConnectorListItemDetails
import com.landeto.execinsights.android.ui.component.networking.DataCenterListItemDetails
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.constant.ZeroTrustTabViewState
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel

@Composable
fun ZeroTrustLocationDetailsScreen(navController: NavController) {
    val networkViewModel: NetworkViewModel = koinViewModel()
    val loginViewModel: LoginViewModel = koinViewModel()
    // remember keeps the same flow instance across recompositions, so collectAsState does not
    // restart collection, and the collected value feeds the ZPA check below.
    val subscriptionInfoState = remember { loginViewModel.subscriptionInfoState }.collectAsState()
    // Keyed on Unit, so the screen-view analytics call runs once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        networkViewModel.collectAnalyticsForScreenView("Zero Trust Location Details Screen")
    }

    val listSelectedCountryNameState = networkViewModel.zeroTrustListSelectedCountryNameState.collectAsState()
    val zeroTrustLocationDataCenterConnectorDataState = networkViewModel.zeroTrustLocationDataCenterConnectorDataState.collectAsState()
    // tabState is read as a plain value, so a tab change in the view model recomposes the screen
    // with the new value.
    val tabState = networkViewModel.zeroTrustTabState.collectAsState().value
    val isBottomSheetExpanded = remember { mutableStateOf(false) }
    // True only when the connectors tab is selected and the subscription lacks ZPA; in that case
    // the tab body shows SubscriptionCard instead of the connector list.
    val isConnectorsTabWithoutSubscription = tabState == ZeroTrustTabViewState.CONNECTORS &&
            !subscriptionInfoState.value.isZpaEnabled

    // Both lists stay empty unless the data state is Success, so in the else branch the bottom
    // sheet has no rows.
    var locationListIdArray = emptyList<String>()
    var locationListNameArray = emptyList<String>()

    // Handle UIState from StateFlow
    when (val uiState = zeroTrustLocationDataCenterConnectorDataState.value) {
        is UIState.Loading -> {
            // Returning early skips the header, tabs and bottom sheet, so while loading the whole
            // screen is just the loader.
            LoaderUICard()
            return
        }
        is UIState.Error -> {
            // Retry asks the view model to fetch again, and the screen changes only when the data
            // state flow moves on to Loading or Success.
            ErrorLoadingSheet { networkViewModel.fetchZeroTrustLocationData() }
            return
        }
        is UIState.Success -> {
            // The cast throws ClassCastException if Success carries any other type, so this screen
            // expects only ZeroTrustLocationDataCenterConnectorData here.
            val data = uiState.data as ZeroTrustLocationDataCenterConnectorData
            // Collect all unique location codes from both data centers and connectors
            val allCodes = mutableSetOf<String>()
            data.listDataCenter.forEach { dataCenter ->
                allCodes.add(dataCenter.code)
            }
            data.listConnector.forEach { connector ->
                allCodes.add(connector.code)
            }
            locationListIdArray = rememberUpdatedState(allCodes).value.toList()

            // Collect all unique country names
            val allCountries = mutableSetOf<String>()
            // A set drops repeated countries, so a country that has both data centers and
            // connectors appears once in the sheet.
            data.listDataCenter.forEach { dataCenter ->
                allCountries.add(dataCenter.country)
            }
            data.listConnector.forEach { connector ->
                allCountries.add(connector.country)
            }
            // Sorting gives the sheet a fixed order: countries Spain, Brazil and Spain become
            // Brazil, Spain. Each name then gets the code of its first data center, or of its
            // first connector when it has no data center. first never throws here, because every
            // name was taken from one of those two lists.
            locationListNameArray = rememberUpdatedState(allCountries.toList().sorted()).value.toList()
            // Pair each sorted country name with a code from the same country so indices line up.
            locationListIdArray = locationListNameArray.map { countryName ->
                data.listDataCenter.firstOrNull { it.country == countryName }?.code
                    ?: data.listConnector.first { it.country == countryName }.code
            }
        }
        else -> {
        }
    }

    // The sheet opens when the flag is set by tapping the title row. It closes on dismiss or after
    // a row is picked.
    if (isBottomSheetExpanded.value) {
        BottomSheet(
            title = stringResource(id = R.string.location),
            identifier = stringResource(id = R.string.tag_ztl_ld_bottom_sheet_title),
            onDismiss = { isBottomSheetExpanded.value = false },
        ) {
            LazyColumn {
                // selectionIndex indexes both lists. This is correct only because the id list was
                // built by mapping the name list, which gives the same length and order.
                itemsIndexed(locationListNameArray) { selectionIndex, locationCell ->
                    ListSingleItem(
                        title = locationCell,
                        isSelected = locationCell == listSelectedCountryNameState.value,
                        tagIdentifier = stringResource(id = R.string.tag_ztl_ld_bottom_sheet_cell),
                    ) {
                        // Passes the country name, its code and two analytics labels. The header
                        // text and row highlight read zeroTrustListSelectedCountryNameState, so
                        // they change only if the view model updates that flow.
                        networkViewModel.updateZeroLocationSelectionIndex(
                            locationCell,
                            locationListIdArray[selectionIndex],
                            "network_zero_trust_loc_details",
                            "Location List"
                        )
                        // The sheet closes only after the selection has been handed to the view
                        // model.
                        isBottomSheetExpanded.value = false
                    }
                }
            }
        }
    }

    // The main layout stacks the header row, a divider, the tab bar and the body for the current
    // tab.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(CustomColor.white)) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimens.defaultDimens.large),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.arrow_back),
                contentDescription = stringResource(id = R.string.screenBackButton),
                modifier = Modifier
                    .clickable(
                        enabled = true,
                        onClick = {
                            when (navController) {
                                is NavHostController -> {
                                    // A NavHostController is popped through the
                                    // NavigationController helper, and any other NavController is
                                    // popped directly.
                                    NavigationController.popBackStack(navController)
                                }
                                else -> {
                                    navController.popBackStack()
                                }
                            }
                        }
                    )
                    .addTestTag(stringResource(id = R.string.tag_top_bar_back_button))
            )
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .weight(weight = 1f)
                    .align(Alignment.CenterVertically),
            ) {
                // The whole row, name and down arrow together, is the tap target that opens the
                // location sheet.
                Row(
                    modifier = Modifier
                        .clickable(
                            enabled = true,
                            onClick = {
                                isBottomSheetExpanded.value = true
                            }
                        )
                        .wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the view model's selected country name, not an entry from the local
                    // lists, so it can show a name even before the data loads.
                    Text(
                        text = listSelectedCountryNameState.value,
                        modifier = Modifier.addTestTag(stringResource(id = R.string.tag_top_bar_text)),
                        style = header1,
                    )
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                    Image(
                        painter = painterResource(id = R.drawable.arrow_down),
                        contentDescription = stringResource(id = R.string.showTrafficLocationList),
                        modifier = Modifier.addTestTag(stringResource(id = R.string.tag_top_bar_back_button))
                    )
                }
            }
        }

        // A full-width light gray divider of mini height separates the header from the tabs.
        Spacer(
            modifier = Modifier
                .background(Color.LightGray)
                .height(AppDimens.defaultDimens.mini)
                .fillMaxWidth()
        )

        // defaultSelectedIndex uses the enum ordinal to index titles, icons, actions and
        // identifiers. For the highlighted tab to match, DATA_CENTER must have ordinal 0 and
        // CONNECTORS ordinal 1.
        TextTabView(
            tabNames = tabTitleList(),
            tabIcons = listOf(R.drawable.device_center, R.drawable.connectors),
            tabActions = tabViewClickAction(networkViewModel),
            defaultSelectedIndex = tabState.ordinal,
            tabsIdentifier = tabIdentifierList()
        )

        // Any tab state other than DATA_CENTER shows the connectors body, which may be gated by
        // subscription.
        if (tabState == ZeroTrustTabViewState.DATA_CENTER) {
            DataCenterListItemDetails()
        } else {
            if (isConnectorsTabWithoutSubscription) {
                SubscriptionCard()
            } else {
                ConnectorListItemDetails()
            }
        }
    }
}

/**
 * Data centers come first, then connectors. This order matches the icon list, tabViewClickAction
 * and tabIdentifierList.
 */
@Composable
private fun tabTitleList(): List<String> {
    return listOf(
        stringResource(id = R.string.data_centers),
        stringResource(id = R.string.connectors)
    )
}

/**
 * Test tags follow the same order as the tab titles, so each tab button gets its own tag.
 */
@Composable
private fun tabIdentifierList(): List<String> {
    return listOf(
        stringResource(id = R.string.tag_ztl_ld_data_center_button),
        stringResource(id = R.string.tag_ztl_ld_connector_button)
    )
}

/**
 * Each lambda switches tabs with the same analytics label. The screen recomposes only when the
 * view model updates zeroTrustTabState.
 */
@Composable
private fun tabViewClickAction(networkViewModel: NetworkViewModel): List<() -> Unit> {
    return listOf(
        { networkViewModel.changeZeroTrustTab(ZeroTrustTabViewState.DATA_CENTER, "network_zero_trust_location") },
        { networkViewModel.changeZeroTrustTab(ZeroTrustTabViewState.CONNECTORS, "network_zero_trust_location") }
    )
}
