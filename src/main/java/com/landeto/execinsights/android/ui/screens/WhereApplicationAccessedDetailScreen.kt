/*
 * Shows where an application is accessed from for one chosen country: a header with a back button
 * and a country picker, a map marking that country, a traffic/users switch, and a detail panel.
 * All data and selection state come from an ApplicationViewModel resolved through Koin. The screen
 * collects its flows and re-fetches page data from a LaunchedEffect keyed on the selected country
 * and tab. Picking a country in the bottom sheet, or a tab in the switch, calls into the view
 * model; when the collected country or tab then changes, the effect runs again. Only the bottom
 * sheet's visibility is kept locally.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.Switch
import com.landeto.execinsights.android.ui.component.SwitchButton
import com.landeto.execinsights.android.ui.component.applications.ApplicationAccessDetail
import com.landeto.execinsights.android.ui.component.applications.applicationTabTitleList
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.ListSingleItem
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textXXLargeBoldStyle
import com.landeto.execinsights.constant.ApplicationCategoryTabViewState
import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun WhereApplicationAccessedDetailScreen(navController: NavHostController) {
    // koinViewModel resolves the view model from the current ViewModelStoreOwner, so the same
    // instance is returned on every recomposition of this screen.
    val model = koinViewModel<ApplicationViewModel>()
    // Held with remember rather than rememberSaveable, so the sheet closes again after a
    // configuration change recreates the screen.
    var showBottomSheet by remember {
        mutableStateOf(false)
    }

    // A pair whose first value is compared with country codes and whose second is shown as the
    // header text.
    val selectedCountry by model.selectedCountryWhereApplicationIsAccess.collectAsState()
    val currentSelectedTab by model.whereApplicationAccessedSelectedTab.collectAsState()
    // rememberUpdatedState wraps the collected State itself, so the data is read later through
    // trafficData.value; userData below works the same way.
    val trafficData by rememberUpdatedState(model.whereApplicationAccessTrafficData.collectAsState())
    val userData by rememberUpdatedState(model.whereApplicationAccessUserData.collectAsState())
    val whereAppAccessCountryList = model.whereApplicationAccessCountryList.value

    // Keyed on Unit, so the screen-view event is sent once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        model.collectAnalyticsForScreenView("Top Private App Segment Screen")
    }

    // Only the selected country is shown on the map, as a highlighted marker
    val markerInfoList = rememberUpdatedState(whereAppAccessCountryList.map { it.markerInfo }).value
        .firstOrNull { (it?.code ?: "") == selectedCountry.first }?.let { markerInfo ->
            listOf(MarkerInfo(markerInfo.latitude, markerInfo.longitude, markerInfo.title, markerInfo.code, MarkerType.SELECTED_COUNTRY))
        }.orEmpty()

    // first throws if no entry's countryCode equals the selected code, so the list must already
    // hold the selected country when this screen composes.
    val appAccessData = whereAppAccessCountryList.first { it.countryCode == selectedCountry.first }

    // Both strings are test tags: countryListTag is formatted into the list's collection tag and
    // countryListDDTag is handed to every row.
    val countryListTag = stringResource(id = R.string.tag_where_app_access_drop_down)
    val countryListDDTag = stringResource(id = R.string.tag_where_app_access_dd)


    // Runs on first composition and again whenever the selected country or tab changes. For
    // example, switching from TRAFFIC to USERS restarts the effect and fetches the page again.
    LaunchedEffect(selectedCountry, currentSelectedTab) {
        model.fetchWhereApplicationAccessPageData()
    }


    // The sheet exists only while the flag is true; both dismissing it and tapping a row clear the
    // flag.
    if (showBottomSheet) {
        BottomSheet(
            title = stringResource(id = R.string.countries),
            onDismiss = {
                showBottomSheet = false
            }
        ) {
            LazyColumn(modifier = Modifier.addTestTag(stringResource(id = R.string.tag_collection, countryListTag))) {
                // A row is marked selected when its code matches the current selection. Tapping it
                // passes code and name to the view model; a resulting change in selectedCountry
                // triggers the keyed fetch above.
                itemsIndexed(whereAppAccessCountryList) { index, countryData ->
                    ListSingleItem(
                        index = index,
                        title = countryData.countryName,
                        isSelected = (countryData.countryCode == selectedCountry.first),
                        tagIdentifier = countryListDDTag,
                        onItemClick = {
                            model.updateSelectedCountryWhereApplicationIsAccess(countryData.countryCode, countryData.countryName)
                            showBottomSheet = false
                        }
                    )
                }
            }
        }
    }
    // Stacked top to bottom: header row, map, spacer, tab switch, then the detail panel for the
    // active tab.
    Column(
        Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.large),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.drawable.arrow_back), contentDescription = stringResource(id = R.string.screenBackButton),
                modifier = Modifier.clickable {
                    // Goes through the instrumented NavigationController helper with the host
                    // controller instead of calling popBackStack on it directly.
                    NavigationController.popBackStack(navController)
                }
            )
            Box(
                modifier = Modifier.wrapContentWidth().weight(1f).padding(vertical = AppDimens.defaultDimens.large).align(Alignment.CenterVertically),
            ) {
                // The whole name-and-arrow row is the tap target that opens the country sheet.
                Row(modifier = Modifier.clickable { showBottomSheet = true }.wrapContentWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.addTestTag(stringResource(id = R.string.tag_application_app_dd)),
                        text = selectedCountry.second,
                        style = textXXLargeBoldStyle
                    )
                    Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
                    Image(painter = painterResource(id = R.drawable.arrow_down), contentDescription = stringResource(id = R.string.showApplicationAccessList))
                }
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth().height(AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView),
        ) {
            // Map and marker taps do nothing here; the map only shows the single selected-country
            // marker built above, or none when no country matches.
            MapViewWithMarker(
                markerListDetails = MarkerListDetail(markers = markerInfoList),
                onMapClick = {},
                onMarkerClick = {},
                mapStyle = MapStyle(tagIdentifier = stringResource(id = R.string.tag_where_app_access_graph), mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView)
            )
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        Box(
            modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.extraLarge).height(AppDimens.defaultDimens.huge),
        ) {
            // Titles, actions and tags are parallel lists matched by position: index 0 is traffic
            // and index 1 is users in each.
            Switch(
                button = SwitchButton.Two,
                buttonText = applicationTabTitleList(),
                buttonActions = toggleActionWhereApplicationAccessedDetailScreen(model),
                buttonTag = toggleTopAppCategoryTag(),
                tagIdentifier = stringResource(id = R.string.tag_application_app_dd)
            )
        }
        // The boolean tells ApplicationAccessDetail which kind of data it gets, true with traffic
        // data and false with user data. The trailing lambda re-fetches the page.
        if (currentSelectedTab == ApplicationCategoryTabViewState.TRAFFIC) {
            ApplicationAccessDetail(true, trafficData.value, appAccessData) {
                model.fetchWhereApplicationAccessPageData()
            }
        } else {
            ApplicationAccessDetail(false, userData.value, appAccessData) {
                model.fetchWhereApplicationAccessPageData()
            }
        }
    }
}

/**
 * A plain function, not composable; its order must match the tab titles and tags, because the
 * first button sets TRAFFIC and the second sets USERS.
 */
fun toggleActionWhereApplicationAccessedDetailScreen(viewModel: ApplicationViewModel): List<() -> Unit> = listOf<() -> Unit>(
    { viewModel.changeWhereApplicationAccessPageState(ApplicationCategoryTabViewState.TRAFFIC) },
    { viewModel.changeWhereApplicationAccessPageState(ApplicationCategoryTabViewState.USERS) }
)

@Composable
private fun toggleTopAppCategoryTag() = listOf<String>(
    stringResource(id = R.string.tag_where_app_access_traffic_tab),
    stringResource(id = R.string.tag_where_app_access_users_tab)
)
