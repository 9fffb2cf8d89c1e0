/*
 * Renders a risk-location screen with a search top bar above a body that shows either a searchable
 * list or a map of risk locations, toggled by a floating button. Both composables resolve
 * RiskViewModel through Koin and coordinate through its search-query and floating-button
 * StateFlows. The top bar and the button write those values, and the body recomposes from them.
 * Tapping a map marker stores the marker and opens a bottom sheet, which looks up the marker's
 * detail in the region list or the city list depending on the last zoom the map reported.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.ui.component.networking.TopBarWithSearchAndArrow
import com.landeto.execinsights.android.ui.screens.risk.TopRiskLocationDetailBottomSheet
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel

import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the search bar and the body. The back and search callbacks decide between leaving search,
 * switching the body from list to map, or popping the screen.
 */
@Composable
fun TopRiskLocationDetailUI(
    navController: NavController,
    topRiskLocationList: List<TopRiskyLocationDataModel>,
    topRiskyLocationCityList: List<TopRiskyLocationDataModel>,
) {
    val riskViewModel: RiskViewModel = koinViewModel()
    LaunchedEffect(Unit) {
        // The Unit key runs this once per entry into composition, so recompositions log no further
        // screen views.
        riskViewModel.collectAnalyticsForScreenView("Top Risk Location Details Screen")
    }
    val focusManager = LocalFocusManager.current
    // Read fresh from the StateFlow on every recomposition. The lambdas below assign to this local
    // only to pass it on to updateSearchQuery.
    var searchQuery = riskViewModel.searchQueryState.collectAsState().value
    // Tracks whether search mode was entered through the search callback. The back handler uses it
    // to tell "leave search" apart from "go back".
    var searchHasFocus = remember {
        mutableStateOf(false)
    }

    Column(
        Modifier
            .background(Color.White)
            .pointerInput(Unit) {
                // Any tap on the column that reaches this detector clears focus, which ends text
                // entry in the search field.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TopBarWithSearchAndArrow(
            modifier = Modifier,
            searchQuery = searchQuery,
            onSearchClicked = {
                if (it && searchQuery.isEmpty()) {
                    // Runs only when the callback reports true and no query is typed yet. It
                    // enters search mode and shows the list so that results appear as the user
                    // types.
                    searchQuery = ""
                    riskViewModel.updateSearchQuery(searchQuery)
                    searchHasFocus.value = true
                    riskViewModel.updateSelectedTopRiskFloatingTab(FloatingButtonState.LIST)
                }
            },
            onBackClicked = {
                if (!searchHasFocus.value && searchQuery.length <= 0) {
                    // Back press with no search active and an empty query: from LIST it returns to
                    // MAP, and only from MAP does it leave the screen.
                    if (riskViewModel.topRiskLocationFloatingButtonState.value == FloatingButtonState.LIST) {
                        riskViewModel.updateSelectedTopRiskFloatingTab(FloatingButtonState.MAP)
                    } else {
                        navController.popBackStack()
                    }
                } else {
                    // Back press while searching or with text typed: it exits search by dropping
                    // focus, clearing the query and returning to the map, but stays on the screen.
                    focusManager.clearFocus()
                    riskViewModel.updateSearchQuery("")
                    riskViewModel.updateSelectedTopRiskFloatingTab(FloatingButtonState.MAP)
                    searchHasFocus.value = false
                }
            },
            onSearchQueryChanged = {
                searchQuery = it
                riskViewModel.updateSearchQuery(searchQuery)
            }
        )
        Spacer(
            modifier = Modifier
                .height(AppDimens.defaultDimens.mini)
                .fillMaxWidth()
        )
        // Gets the same focusManager so the floating button can also dismiss the search field.
        TopRiskyLocationScreenUI(topRiskLocationList, focusManager, topRiskyLocationCityList)

    }
}

/**
 * Chooses between list and map from the view model's floating-button state. It owns the local
 * marker selection, bottom-sheet visibility and zoom level.
 */
@Composable
fun TopRiskyLocationScreenUI(
    topRiskLocationList: List<TopRiskyLocationDataModel>,
    focusManager: FocusManager,
    topRiskyLocationCityList: List<TopRiskyLocationDataModel>,
) {
    val riskViewModel: RiskViewModel = koinViewModel()
    // Starts at 0f and changes only when the map's onZoom fires. Until then the sheet lookup
    // compares 0f against the city threshold.
    val zoomLevel = remember { mutableFloatStateOf(0f) }
    var floatingButtonState = riskViewModel.topRiskLocationFloatingButtonState.collectAsState().value
    val showDetailSheet = remember { mutableStateOf(false) }
    val selectedMarker = remember { mutableStateOf<MarkerInfo?>(null) }
    // Declared nullable so onDispose can drop it. The floating button unwraps it with !! while
    // composed.
    var interactionSource: MutableInteractionSource? = noRippleInteractionSource()
    val searchQuery = riskViewModel.searchQueryState.collectAsState().value

    DisposableEffect(Unit) {
        onDispose {
            interactionSource = null
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The else branch covers MAP. The exhaustive toggle below shows that MAP and LIST are
            // the only states.
            when (floatingButtonState) {
                FloatingButtonState.LIST -> {
                    TopRiskLocationList(
                        topRiskLocationList.filter {
                            // Case-insensitive substring match on region. For example, query "nor"
                            // keeps "North Zone". An empty query keeps every item.
                            it.region.contains(searchQuery, true)
                        }
                    )
                }

                else -> {
                    // Runs whenever the map branch composes. It resets the shared query, so
                    // switching back to the list starts unfiltered.
                    riskViewModel.updateSearchQuery("")
                    // Region-level and city-level markers are both passed to the map. The zoom
                    // threshold in the sheet lookup mirrors this split.
                    val information = MarkerListDetail(
                        Utils.extractMarkerInfoFromTopRiskyLocations(topRiskLocationList),
                        Utils.extractMarkerInfoFromTopRiskyLocations(topRiskyLocationCityList),
                    )
                    // The remember blocks keyed on the state holders keep the same callback
                    // instances across recompositions.
                    MapViewWithMarker(
                        information,
                        onMapClick = remember(selectedMarker, showDetailSheet) {
                            {
                                // Tapping empty map clears the selection and closes the sheet.
                                selectedMarker.value = null
                                showDetailSheet.value = false
                            }
                        },
                        info = selectedMarker.value,
                        onMarkerClick = remember(selectedMarker, showDetailSheet) {
                            { marker ->
                                // The tapped marker becomes the selection
                                selectedMarker.value =
                                    marker
                                showDetailSheet.value = true
                            }
                        },
                        mapStyle = (MapStyle(
                            scrollGesturesEnabled = true,
                            zoomGesturesEnabled = true,
                            tagIdentifier = stringResource(id = R.string.tag_top_risky_location),
                            mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView,
                        )),
                        onZoom = remember(zoomLevel) { { zoomLevel.floatValue = it } }
                    )
                }
            }
        }
        // Flips the mode locally so the icon recomputes, clears search focus, then publishes the
        // new mode to the view model.
        FloatingActionButton(
            onClick = {
                floatingButtonState = when (floatingButtonState) {
                    FloatingButtonState.MAP -> FloatingButtonState.LIST
                    FloatingButtonState.LIST -> FloatingButtonState.MAP
                }
                focusManager.clearFocus()
                riskViewModel.updateSelectedTopRiskFloatingTab(floatingButtonState)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(id = R.string.tag_top_risk_float_button_bg)),
            shape = CircleShape,
            containerColor = Color.Transparent,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = AppDimens.defaultDimens.zero,
                pressedElevation = AppDimens.defaultDimens.large
            ),
            interactionSource = interactionSource!!
        ) {
            // The icon shows the mode a tap will switch to (see getFloatingButtonIcon).
            Image(
                painter = painterResource(id = getFloatingButtonIcon(floatingButtonState)),
                contentDescription = "",
                modifier = Modifier
                    .addTestTag(stringResource(id = R.string.tag_top_risk_float_button_icon))
            )
        }
    }

    // Composed outside the Box, so the sheet appears only while a marker tap has set this flag.
    if (showDetailSheet.value) {
        BottomSheet(
            modifier = Modifier.clickable { },
            onDismiss = remember(selectedMarker, showDetailSheet) {
                {
                    // Dismissing resets both the selection and the flag, so the next marker tap
                    // reopens the sheet cleanly.
                    selectedMarker.value = null
                    showDetailSheet.value = false
                }
            }
        ) {
            // At or above the city zoom threshold, the tapped marker is matched against the city
            // list. Below it, the marker is matched against the region list.
            selectedMarker.value.let { markerInfo ->
                val list =
                    if (zoomLevel.floatValue >= Constant.MAP_ZOOM_LEVEL_THRESH_FOR_CITY) topRiskyLocationCityList else topRiskLocationList

                // Matching uses exact equality on both coordinates, so a marker only resolves if
                // its latitude and longitude equal a list item's exactly.
                val detail =
                    list.find { it.latitude == markerInfo?.latitude && it.longitude == markerInfo?.longitude }
                // When no item matches, the sheet opens with no detail content.
                if (detail != null)
                    TopRiskLocationDetailBottomSheet(detail)

            }
        }
    }
}


/**
 * Maps the current mode to the icon for the opposite mode. MAP shows the list icon and LIST shows
 * the map icon.
 */
@DrawableRes
private fun getFloatingButtonIcon(floatingButtonState: FloatingButtonState): Int =
    when (floatingButtonState) {
        FloatingButtonState.MAP -> R.drawable.ic_list_button
        FloatingButtonState.LIST -> R.drawable.map_button
    }
