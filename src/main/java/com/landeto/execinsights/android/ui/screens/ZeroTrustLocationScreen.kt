/*
 * Builds the zero-trust locations screen, which shows data centers or connectors as either a
 * searchable list or a map with markers. The screen reads all shared state from NetworkViewModel
 * flows (selected tab, list/map mode, search query and the loaded data) and sends every change
 * back through the ViewModel, so the ViewModel stays the single source of truth.
 * ZeroTrustLocationTile picks a view from the load state. ZeroTrustListAndMapDataView then draws
 * the list or the map, the bottom sheet and the mode toggle button. Tapping a list row or the
 * bottom sheet stores the selection in the ViewModel before navigating to the details route.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.landeto.execinsights.android.ApplicationTheme
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.TextTabView
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.ui.component.experience.SubscriptionCard
import com.landeto.execinsights.android.ui.component.networking.ConnectorDetailsBottomCard
import com.landeto.execinsights.android.ui.component.networking.DataCenterDetailBottomCard
import com.landeto.execinsights.android.ui.component.networking.TopBarWithSearchAndArrow
import com.landeto.execinsights.android.ui.component.networking.ZeroTrustLocationListCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.constant.ZeroTrustTabViewState
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.model.ZeroTrustLocationDataModel
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel

import com.landeto.execinsights.android.R

@Composable
fun ZeroTrustLocationScreen(
    navController: NavController
) {
    // LaunchedEffect keyed on Unit runs once each time the screen enters composition, so the
    // screen-view event is not logged again on recomposition.
    val networkViewModel = koinViewModel<NetworkViewModel>()
    LaunchedEffect(Unit) {
        networkViewModel.collectAnalyticsForScreenView("Zero Trust Location Screen")
    }
    val model = koinViewModel<LoginViewModel>()
    // Remembering the flow hands collectAsState the same StateFlow object on every recomposition,
    // so the collection is not restarted.
    val subscriptionInfo by remember {
       model.subscriptionInfoState
    }.collectAsState()

    val zeroTrustLocationData = networkViewModel.zeroTrustLocationDataCenterConnectorDataState.collectAsState()
    // Only the current value is kept, so a tab change recomposes the whole screen and updates
    // isSubscribed and the tab selection.
    val zeroTrustTabState = networkViewModel.zeroTrustTabState.collectAsState().value
    val floatingButtonState = networkViewModel.zeroTrustFloatingButtonState.collectAsState()

    val focusManager = LocalFocusManager.current
    // This is a local copy of the ViewModel's query, and assignments to it in callbacks last only
    // until the next recomposition. The call to updateSearchQuery is what keeps a change.
    var searchText = networkViewModel.searchQueryState.collectAsState().value
    // This flag records that the search field was opened, so the back arrow can leave search mode
    // even while the query is still empty.
    val isSearchFocused = remember { mutableStateOf(false) }

    // Only the connectors tab is gated. For example, on DATA_CENTER this is always true, and on
    // CONNECTORS with isZpaEnabled false it is false, which blurs the content and shows the
    // subscription card.
    val isSubscribed = zeroTrustTabState != ZeroTrustTabViewState.CONNECTORS || subscriptionInfo.isZpaEnabled

    Column(
        modifier = Modifier.background(Color.White).pointerInput(Unit) {
            // A tap on any free area clears focus, which closes the keyboard for the search field.
            detectTapGestures(onTap = {
                focusManager.clearFocus()
            })
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Opening search with an empty query switches to list mode, because the map ignores the
        // query and only the list filters by it.
        TopBarWithSearchAndArrow(
            onSearchClicked = {
                if (it && searchText.isEmpty()) {
                    searchText = ""
                    networkViewModel.updateSearchQuery("")
                    isSearchFocused.value = true
                    networkViewModel.updateSelectedZeroTrustFloatingTab(FloatingButtonState.LIST)
                }
            }, onBackClicked = {
                if (isSearchFocused.value || searchText.isNotEmpty()) {
                    focusManager.clearFocus()
                    networkViewModel.updateSearchQuery("")
                    networkViewModel.updateSelectedZeroTrustFloatingTab(FloatingButtonState.MAP)
                    isSearchFocused.value = false
                } else if (networkViewModel.zeroTrustFloatingButtonState.value == FloatingButtonState.LIST) {
                    networkViewModel.updateSelectedZeroTrustFloatingTab(FloatingButtonState.MAP)
                } else {
                   navController.popBackStack()
                }
            },
            searchQuery = searchText,
            onSearchQueryChanged = {
                searchText = it
                networkViewModel.updateSearchQuery(it)
            },
            modifier = Modifier
        )
        Spacer(
            modifier = Modifier
                .background(color = Color.LightGray)
                .height(AppDimens.defaultDimens.mini)
                .fillMaxWidth()
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tab titles, icons, click actions and identifiers are all lists in the same
            // position order: data centers first, then connectors. The starting tab comes from the
            // enum's ordinal, so the enum must follow that same order.
            TextTabView(
                tabNames = tabTitleList(),
                tabIcons = listOf(R.drawable.device_center, R.drawable.connectors),
                tabViewClickAction {
                    // Switching tabs also clears the query, so the new tab's list starts
                    // unfiltered.
                    searchText = ""
                    networkViewModel.updateSearchQuery("")
                },
                defaultSelectedIndex = zeroTrustTabState.ordinal,
                tabsIdentifier = tabIdentifierList()
            )

            // The subscription card is a later child of the Box, so it is drawn centered on top of
            // the dimmed tile.
            Box(contentAlignment = Alignment.Center) {
                // A list row tap stores the selection and opens the details route at once. A
                // marker tap only stores the selection, and the map then shows its bottom sheet.
                ZeroTrustLocationTile(
                    isSubscribed = isSubscribed,
                    zeroTrustData = zeroTrustLocationData.value,
                    searchQuery = searchText,
                    floatingState = floatingButtonState.value,
                    selectedTab = zeroTrustTabState,
                    onItemClick = { name, countryCode ->
                        networkViewModel.updateZeroLocationSelectionIndex(
                            name,
                            countryCode,
                            "network_zero_trust_location",
                            "List Item"
                        )
                        navController.navigate("ZERO_TRUST_LOCATION_MAP_DETAILS")
                    },
                    onMarkerClick = { name, countryCode ->
                        networkViewModel.updateZeroLocationSelectionIndex(
                            name,
                            countryCode,
                            "network_zero_trust_location",
                            "MARKER"
                        )
                    },
                    retryAction = { networkViewModel.fetchZeroTrustLocationData() },
                    bottomSheetClickAction = {
                        navController.navigate("ZERO_TRUST_LOCATION_MAP_DETAILS")
                    }
                )
                if (!isSubscribed) {
                    SubscriptionCard()
                }
            }
        }
    }
}

@Composable
private fun ZeroTrustLocationTile(
    isSubscribed: Boolean = true,
    zeroTrustData: UIState<ZeroTrustLocationDataCenterConnectorData>,
    searchQuery: String,
    floatingState: FloatingButtonState,
    selectedTab: ZeroTrustTabViewState,
    onItemClick: (String, String) -> Unit,
    onMarkerClick: (String, String) -> Unit,
    retryAction: () -> Unit,
    bottomSheetClickAction: () -> Unit
) {

    // Loading and any other state draw nothing. Error offers a retry that refetches the data.
    // Success forwards isUpdating, so refreshed data is shown while the indicator runs.
    when (zeroTrustData) {
        is UIState.Loading -> {}

        is UIState.Error -> ErrorLoadingSheet(
            onClick = { retryAction() }
        )

        is UIState.Success -> ZeroTrustListAndMapDataView(
            isSubscribed = isSubscribed,
            data = zeroTrustData.data,
            isUpdating = zeroTrustData.isUpdating,
            searchQuery = searchQuery,
            floatingState = floatingState,
            selectedTab = selectedTab,
            onItemClick = onItemClick,
            onMarkerClick = onMarkerClick,
            bottomSheetClickAction = bottomSheetClickAction
        )

        else -> {}
    }
}

@Composable
private fun ZeroTrustListAndMapDataView(
    isSubscribed: Boolean = true,
    data: ZeroTrustLocationDataCenterConnectorData,
    isUpdating: Boolean,
    searchQuery: String,
    floatingState: FloatingButtonState,
    selectedTab: ZeroTrustTabViewState,
    onItemClick: (String, String) -> Unit,
    onMarkerClick: (String, String) -> Unit,
    bottomSheetClickAction: () -> Unit
) {
    // NetworkViewModel is resolved again here from the current ViewModel owner, rather than being
    // passed down as a parameter.
    val networkViewModel = koinViewModel<NetworkViewModel>()
    // These flags live only while this view stays composed. The bottom sheet and the selected
    // marker change together on marker tap, map tap and dismiss.
    var isBottomSheetVisible by remember { mutableStateOf(false) }
    var selectedMarker by remember { mutableStateOf<MarkerInfo?>(null) }
    // The FAB click cannot call the composable toggle directly, so it sets this flag. The flag is
    // consumed at the end of this function on the next recomposition.
    var listAndMapStateToggled by remember { mutableStateOf(false) }
    // The markers come from the selected tab's list only, and the search query does not filter
    // them.
    val markerList = when (selectedTab) {
        ZeroTrustTabViewState.DATA_CENTER ->
            data.listDataCenter.map { it.markerInfo as MarkerInfo }

        ZeroTrustTabViewState.CONNECTORS ->
            data.listConnector.map { it.markerInfo as MarkerInfo }
    }
    val focusManager = LocalFocusManager.current
    // The no-ripple source is held in a nullable var, and the dispose callback below clears it
    // when this view leaves composition. The FAB reads it with a non-null assertion while
    // composing.
    var interactionSource: MutableInteractionSource? = noRippleInteractionSource()
    DisposableEffect(Unit) {
        onDispose {
            interactionSource = null
        }
    }
    // Without a subscription, the list or map is drawn at 20% opacity and blurred, so the overlaid
    // subscription card stands out.
    val subscriptionEnabledModifier =
        if (isSubscribed) Modifier else Modifier
            .alpha(0.2f)
            .blur(AppDimens.defaultDimens.normal)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The update indicator is the first child of the Box, so the content column and the FAB
        // are drawn over it.
        if (isUpdating) {
            UpdateState()
        }

        Column(
            modifier = Modifier.then(subscriptionEnabledModifier),
        ) {
            when (floatingState) {
                FloatingButtonState.LIST -> {
                    ZeroTrustListUI(
                        selectedTab = selectedTab,
                        zeroTrustData = data,
                        searchQuery = searchQuery,
                        onItemClick = onItemClick
                    )
                }

                FloatingButtonState.MAP -> {
                    // This runs on every composition of the map branch and resets the shared query
                    // to empty, so a return to list mode starts unfiltered.
                    networkViewModel.updateSearchQuery("")
                    // A map tap clears the selection and hides the sheet. A marker tap selects the
                    // marker, reports its title and code upward and shows the sheet.
                    MapViewWithMarker(
                        markerListDetails = MarkerListDetail(
                            markers = markerList
                        ),
                        onMapClick = {
                            selectedMarker = null
                            isBottomSheetVisible = false
                        },
                        info = selectedMarker,
                        onMarkerClick = { marker ->
                            selectedMarker = marker
                            onMarkerClick(marker.title, marker.code)
                            isBottomSheetVisible = true
                        },
                        mapStyle = MapStyle(
                            scrollGesturesEnabled = true,
                            zoomGesturesEnabled = true,
                            tagIdentifier = stringResource(id = R.string.tag_zero_trust_location),
                            mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView
                        )
                    )
                }
            }
        }

        // The button toggles the mode rather than naming it. Its icon shows the mode that a tap
        // switches to.
        FloatingActionButton(
            onClick = { listAndMapStateToggled = true },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(id = R.string.tag_zero_trust_float_button_bg)),
            shape = CircleShape,
            containerColor = Color.Transparent,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = AppDimens.defaultDimens.zero,
                pressedElevation = AppDimens.defaultDimens.large
            ),
            interactionSource = interactionSource!!
        ) {
            Image(
                painter = painterResource(
                    id = getFloatingButtonIcon(floatingState)
                ),
                contentDescription = "",
                modifier = Modifier.addTestTag(
                    stringResource(id = R.string.tag_zero_trust_float_button_icon)
                )
            )
        }
    }

    // Tapping the sheet opens the details route for the selection stored by the marker tap.
    // Dismissing it clears the marker, so the map no longer highlights it.
    if (isBottomSheetVisible) {
        BottomSheet(
            Modifier.clickable {
                bottomSheetClickAction()
            },
            onDismiss = {
                selectedMarker = null
                isBottomSheetVisible = false
            }
        ) {
            // The detail cards take no arguments, and only the selected tab decides which one
            // appears.
            when (selectedTab) {
                ZeroTrustTabViewState.DATA_CENTER -> {
                    DataCenterDetailBottomCard()
                }

                ZeroTrustTabViewState.CONNECTORS -> {
                    ConnectorDetailsBottomCard()
                }
            }
        }
    }

    // The toggle runs during composition and the flag is reset at once. The recomposition caused
    // by the mode change then finds it false, which stops a second flip.
    if (listAndMapStateToggled) {
        ToggleListAndMapState(floatingState, focusManager)
        listAndMapStateToggled = false
    }
}

@Composable
fun ZeroTrustListUI(
    selectedTab: ZeroTrustTabViewState,
    zeroTrustData: ZeroTrustLocationDataCenterConnectorData,
    searchQuery: String,
    onItemClick: (String, String) -> Unit
) {
    // An empty source list shows a no-data error titled with the tab name. Otherwise rows are kept
    // when the country contains the query, ignoring case. An empty query keeps every row, and
    // "ger" would keep "Germany".
    when (selectedTab) {
        ZeroTrustTabViewState.DATA_CENTER -> {
            if (zeroTrustData.listDataCenter.isEmpty()) {
                ShowError(
                    model = Constant.NoDataError.NoData,
                    title = stringResource(R.string.data_centers)
                )
            } else {
                // Only the country field is searched, so a query that matches only a row's name
                // removes that row.
                val filteredList = zeroTrustData.listDataCenter.filter { item ->
                    item.country.contains(searchQuery, ignoreCase = true)
                }
                ShowLocationListData(filteredList, onItemClick, R.string.data_centers)
            }
        }

        ZeroTrustTabViewState.CONNECTORS -> {
            if (zeroTrustData.listConnector.isEmpty()) {
                ShowError(
                    model = Constant.NoDataError.NoData,
                    title = stringResource(R.string.connectors)
                )
            } else {
                val filteredList = zeroTrustData.listConnector.filter { item ->
                    item.country.contains(searchQuery, ignoreCase = true)
                }
                ShowLocationListData(filteredList, onItemClick, R.string.connectors)
            }
        }
    }
}

@Composable
fun ShowLocationListData(
    data: List<ZeroTrustLocationDataModel>,
    onItemClick: (String, String) -> Unit,
    tag: Int
) {
    // This list is the filtered result, so an empty list here means the query matched nothing.
    // That is a separate error from the source list being empty.
    if (data.isEmpty()) {
        ShowError(model = Constant.NoDataError.NoFilterData)
    } else {
        // The tab-name string is the card title, which the rows also take as their location type.
        val locationTypeString = stringResource(tag)
        // Each row reports its country and code through the caller's onItemClick, which records
        // the selection and navigates.
        ZeroTrustLocationListCard(
            title = locationTypeString,
            data = data,
            onItemClick = { country, code -> onItemClick(country, code) }
        )
    }
}

@Composable
fun ShowError(model: Constant.NoDataError, title: String = "") {
    // Every error box carries the same test tag, whatever the tab or error kind.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .addTestTag(
                stringResource(R.string.tag_ztl_ld_data_center_cell_collection)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Only the no-data description takes the tab title as a format argument. Other
        // descriptions are read without arguments, so the default empty title is not used for
        // them.
        val errorMessage = if (model == Constant.NoDataError.NoData) {
            stringResource(model.description, title)
        } else {
            stringResource(model.description)
        }
        NoDataErrorLoadingSheet(
            errorDescription = errorMessage,
            noDataError = model
        )
    }
}

@Composable
private fun ToggleListAndMapState(
    state: FloatingButtonState,
    focusManager: FocusManager,
) {
    // The function must be composable because it resolves the ViewModel, which is why the FAB
    // reaches it through a flag and not directly from onClick.
    val networkViewModel = koinViewModel<NetworkViewModel>()
    // The next mode is the opposite of the current one. For example, LIST becomes MAP.
    val toggleState = when (state) {
        FloatingButtonState.LIST -> FloatingButtonState.MAP
        FloatingButtonState.MAP -> FloatingButtonState.LIST
    }
    // Clearing focus first closes the keyboard before the view switches between list and map.
    focusManager.clearFocus()
    networkViewModel.updateSelectedZeroTrustFloatingTab(toggleState)
}

/**
 * Each mode shows the icon of the other mode. LIST shows the map button, and MAP shows the list
 * button, matching what the toggle switches to.
 */
private fun getFloatingButtonIcon(floatingButtonState: FloatingButtonState) = when (floatingButtonState) {
    FloatingButtonState.LIST -> R.drawable.map_button
    FloatingButtonState.MAP -> R.drawable.ic_list_button
}

@Composable
private fun tabTitleList(): List<String> {
    // The order here must match the icons, the identifiers, the click actions and the tab enum's
    // ordinal.
    return listOf(stringResource(R.string.data_centers), stringResource(R.string.connectors))
}

@Composable
private fun tabIdentifierList(): List<String> {
    return listOf(
        stringResource(R.string.tag_zero_trust_data_centers_button),
        stringResource(R.string.tag_zero_trust_connectors_button)
    )
}

/**
 * Returns one click action per tab, in the same order as the titles. Each action changes the tab
 * in the ViewModel with the analytics source name, then runs onClick, which clears the search.
 */
@Composable
private fun tabViewClickAction(
    onClick: () -> Unit
): List<() -> Unit> {
    val networkViewModel = koinViewModel<NetworkViewModel>()
    return listOf(
        {
            networkViewModel.changeZeroTrustTab(
                ZeroTrustTabViewState.DATA_CENTER,
                "network_zero_trust_location"
            )
            onClick()
        },
        {
            networkViewModel.changeZeroTrustTab(
                ZeroTrustTabViewState.CONNECTORS,
                "network_zero_trust_location"
            )
            onClick()
        }
    )
}

@Preview
@Composable
private fun ZeroTrustPreview() {
    // The preview composes the full screen, which resolves its ViewModels through Koin and uses a
    // fresh nav controller.
    ApplicationTheme {
        ZeroTrustLocationScreen(rememberNavController())
    }
}
