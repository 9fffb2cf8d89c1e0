/*
 * Builds the networking dashboard screen in Jetpack Compose. It gets NetworkViewModel,
 * LoginViewModel and PrefetchManager from Koin, turns their flows into Compose state, and lays out
 * a filter header above the traffic, zero-trust location, traffic-by-location and
 * discovered-device tiles. An effect keyed on the app bar screen pushes the selected filter into
 * the view model, routes app bar button events to the caller's callbacks, then starts the page
 * fetch and a traffic prefetch. YourTrafficCard shows internet or private traffic data depending
 * on the tab state held in the shared view model.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.SpacerWithColor
import com.landeto.execinsights.android.ui.component.networking.DeviceDiscoveredTile
import com.landeto.execinsights.android.ui.component.networking.TrafficByLocationTile
import com.landeto.execinsights.android.ui.component.networking.ZeroTrustLocationTile
import com.landeto.execinsights.android.ui.component.totaltraffic.YourInternetTrafficTile
import com.landeto.execinsights.android.ui.component.totaltraffic.FilterHeader
import com.landeto.execinsights.android.ui.topbar.ActionBarProfile
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.constant.TrafficProcessedTabViewState
import com.landeto.execinsights.constant.TrafficType
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.model.TrafficUsageData
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.LoginViewModel
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope
import org.koin.core.scope.Scope

@Composable
fun NetworkingScreen(
    actionBarState: AppBarState,
    onNotificationClick: () -> Unit,
    onProfileActionClick: () -> Unit,
    navController: NavHostController
) {
    val viewModel: NetworkViewModel = koinViewModel()
    val loginViewModel: LoginViewModel = koinViewModel()
    // remember is keyed on the Koin scope, so PrefetchManager is looked up once per scope instead
    // of on every recomposition.
    val prefetchManager = currentKoinScope().let { scope: Scope ->
        remember(scope) { scope.get<PrefetchManager>() }
    }

    // Keyed on Unit, so the screen-view analytics event fires once each time the screen enters
    // composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Network Screen")
    }

    // The flow reference is remembered so collectAsState keeps collecting the same flow across
    // recompositions.
    val subscriptionDataState by remember { loginViewModel.subscriptionInfoState }.collectAsState()
    // These delegates hold State objects rather than plain values, so later code reads them with
    // .value. YourTrafficCard receives the State itself and reads it there.
    val dateIncidentFilters by rememberUpdatedState(viewModel.userSelectedFilter.collectAsState())
    val zeroTrustTileData by rememberUpdatedState(viewModel.deviceDiscoverListState.collectAsState())
    val isYourTrafficCardLoading by rememberUpdatedState(viewModel.trafficIncidentDataState.collectAsState())
    val isTrafficByLocationLoading by rememberUpdatedState(viewModel.trafficByLocationState.collectAsState())
    val internalDataState by rememberUpdatedState(viewModel.totalTrafficVolumeInternetDataset.collectAsState())
    val zeroTrustLocationData by rememberUpdatedState(viewModel.zeroTrustLocationDataCenterConnectorDataState.collectAsState())
    val zeroTrustTabState by rememberUpdatedState(viewModel.zeroTrustTabState.collectAsState())
    val pageSelectedFilterDays by rememberUpdatedState(viewModel.currentSelectedFilter.collectAsState().value.days)
    // The whole current filter value is passed to the location tiles. The header uses the separate
    // user-selected filter state.
    val pageSelectedFilter by rememberUpdatedState(viewModel.currentSelectedFilter.collectAsState().value)
    // The safe cast gives null when the current app bar screen is not an ActionBarProfile. In that
    // case the button handling below is skipped, but the fetch calls still run.
    val appBarState = actionBarState.currentScreen as? ActionBarProfile

    // The effect restarts whenever appBarState changes. The old coroutine scope is cancelled,
    // which also stops the button collection that launchIn started in it. Each restart re-applies
    // the filter, fetches the page data and prefetches again.
    LaunchedEffect(key1 = appBarState) {
        viewModel.updateSelectedState(dateIncidentFilters.value)
        // buttons is collected with onEach and launchIn(this), which returns at once. The fetch
        // and prefetch below therefore run without waiting for any button event. Icons other than
        // Profile and NavigateBack are ignored.
        appBarState?.buttons?.onEach {
            when (it) {
                Constant.AppBarIcons.Profile -> {
                    onProfileActionClick.invoke()
                }

                Constant.AppBarIcons.NavigateBack -> {
                    onNotificationClick.invoke()
                }

                else -> {
                    // do nothing
                }
            }
        }?.launchIn(this)
        // The filter is pushed into the view model above before this fetch is started.
        viewModel.fetchNetworkPageData()
        prefetchManager.prefetchTrafficProcessData()
    }

    // onDispose runs once, when the screen leaves composition, and calls stopParentSpan on the
    // view model.
    DisposableEffect(key1 = Unit) {
        onDispose {
            viewModel.stopParentSpan()
        }
    }

    // The checks are joined with &&, so the full error sheet appears only when all four states are
    // errors. For example, if three fail but the zero-trust location data succeeds, the tiles are
    // shown and each uses its own retry. The trafficIncidentDataState value is not part of this
    // check.
    val errorState = Utils.hasErrorState(zeroTrustTileData) &&
            Utils.hasErrorState(isTrafficByLocationLoading) &&
            Utils.hasErrorState(internalDataState) &&
            Utils.hasErrorState(zeroTrustLocationData)

    Column(
        modifier =
        Modifier.background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A filter tap updates the user-selected filter in the view model. The header then
        // recomposes from the collected userSelectedFilter state.
        FilterHeader(
            modifier = Modifier.padding(horizontal = AppDimens.defaultDimens.extraLarge),
            onClick = { option ->
                viewModel.updateUserSelectedState(option)
            },
            selectedFilterOption = dateIncidentFilters.value,
            tagIdentifier = stringResource(id = R.string.tag_networking)
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
        if (errorState) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(AppDimens.defaultDimens.extraLarge),
                contentAlignment = Alignment.TopStart,
            ) {
                // Retry re-runs the whole page fetch, not a single section.
                ErrorLoadingSheet {
                    viewModel.fetchNetworkPageData()
                }
            }
        } else {
            // Only the tile branch scrolls. The error sheet branch fills the remaining space
            // without scrolling.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The first three tiles sit in this padded column. The device tile is placed
                // outside it, after a full-width colored divider.
                Column(
                    modifier = Modifier
                        .padding(
                            AppDimens.defaultDimens.extraLarge
                        ).background(CustomColor.white)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    YourTrafficCard(
                        subscriptionInfo = subscriptionDataState,
                        navController = navController,
                        viewModel = viewModel,
                        yourInternetTraffic = internalDataState,
                        userSelectedOption = dateIncidentFilters
                    )
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
                    // Its retry refetches only the zero-trust location data. Opening the details
                    // logs an analytics event and sets the floating tab to MAP before navigating
                    // to the details route.
                    ZeroTrustLocationTile(
                        subscriptionInfoData = subscriptionDataState,
                        locationBasedDataState = zeroTrustLocationData.value,
                        currentTab = zeroTrustTabState.value,
                        pageSelectedUserFilter = pageSelectedFilter,
                        reFetchZeroTrustLocationData = {
                            viewModel.fetchZeroTrustLocationData()
                        },
                        showAllZeroTrustTileDetail = {
                            viewModel.collectAnalyticsEvent(
                                "network",
                                "Zero Trust Location"
                            )
                            viewModel.updateSelectedZeroTrustFloatingTab(FloatingButtonState.MAP)
                            navController.navigate("ZERO_TRUST_LOCATION_DETAILS")
                        }
                    )
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
                    TrafficByLocationTile(
                        navController = navController,
                        uiState = isTrafficByLocationLoading.value,
                        selectedFilterOption = pageSelectedFilter,
                        retryAction = {
                            viewModel.fetchTrafficByLocationData()
                        }
                    )
                }
                // The divider is drawn outside the padded column, so its background spans the full
                // screen width.
                SpacerWithColor(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.defaultDimens.normal)
                        .background(CustomColor.cardBackgroundColor)
                )
                // The trailing lambda is the retry action and refetches only the device discovery
                // data.
                DeviceDiscoveredTile(
                    uiState = zeroTrustTileData.value
                ) {
                    viewModel.fetchDeviceDiscoverData()
                }
            }
        }
    }
}

/**
 * Chooses which traffic dataset the tile shows. With the tab at INTERNET it shows the internet
 * data and retries with TrafficType.INTERNET. With any other tab value it shows the private
 * dataset and retries with TrafficType.PRIVATE.
 */
@Composable
fun YourTrafficCard(
    subscriptionInfo: SubscriptionInfoData,
    navController: NavHostController,
    viewModel: NetworkViewModel,
    yourInternetTraffic: State<UIState<TrafficUsageData>>,
    userSelectedOption: State<FilterOption>,
) {
    // The tab state is collected inside this card, so a tab switch is read in the card's own
    // composition scope.
    val tabViewState by viewModel.trafficProcessTabState.collectAsState()
    val totalTrafficVolumePrivate by rememberUpdatedState(viewModel.totalTrafficVolumePrivateDataset.collectAsState())

    YourInternetTrafficTile(
        subscriptionInfo = subscriptionInfo,
        navController = navController,
        uiState = if (tabViewState == TrafficProcessedTabViewState.INTERNET) {
            // The parent's State is read here, so the value is taken at the time this card
            // recomposes.
            yourInternetTraffic.value
        } else {
            totalTrafficVolumePrivate.value
        },
        selectedOption = userSelectedOption.value,
        selectedSwitch = tabViewState,
        retryAction = {
            if (tabViewState == TrafficProcessedTabViewState.INTERNET) {
                // The retry lambda is rebuilt on each recomposition, so it checks the tab value
                // from the latest composition.
                viewModel.fetchInternetTrafficVolumeData(TrafficType.INTERNET)
            } else {
                viewModel.fetchInternetTrafficVolumeData(TrafficType.PRIVATE)
            }
        },
        onClick = {
            viewModel.collectAnalyticsEvent("network", "Total Traffic")
            navController.navigate("TRAFFIC_PROCESSED_ROUTE")
        }
    )
}
