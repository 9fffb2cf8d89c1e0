/*
 * Shows countries with threats either as a searchable list or as a map with markers, and a
 * floating button switches between the two views. TopCountryThreatScreenUI draws the search bar
 * and handles back navigation, while TopCountryThreatDetailUI draws the body. Both get a
 * SecurityViewModel from Koin and share its search query, selected country code and view-state
 * flows. Tapping a marker stores it locally, sends its code to the view model and opens a bottom
 * sheet for that country; the code change then triggers a details fetch in the outer screen. Back
 * first cancels search, then returns from list to map, and only then leaves the screen.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.Image
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.ui.component.networking.TopBarWithSearchAndArrow
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.TopCountryThreatsModel
import com.landeto.execinsights.viewmodel.SecurityViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun TopCountryThreatScreenUI(
    navController: NavController,
    topCountryThreatList: List<TopCountryThreatsModel>
) {
    val viewModel: SecurityViewModel = koinViewModel()
    val focusManager = LocalFocusManager.current
    // This is a local copy of the view model's query at this composition; assigning it in the
    // callbacks only changes the value passed to updateSearchQuery, and the bar shows the new text
    // once the flow emits it.
    var searchQuery = viewModel.searchQueryState.collectAsState().value
    val isSearchFocused = remember { mutableStateOf(false) }
    val selectedCode by viewModel.topCountryThreatSelectedCountryCodeState.collectAsState()
    // Calls fetchTopCountryThreatsDetails on first composition with the current code and again
    // each time the code changes, so choosing the same country again does not fetch a second time.
    LaunchedEffect(key1  = selectedCode) {
        viewModel.fetchTopCountryThreatsDetails(selectedCode)
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .pointerInput(Unit) {
                // A tap anywhere in the column clears focus, which hides the keyboard and takes
                // focus off the search field.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarWithSearchAndArrow(
            modifier = Modifier,
            searchQuery = searchQuery,
            onSearchClicked = {
                if (it && searchQuery.isEmpty()) {
                    searchQuery = ""
                    viewModel.updateSearchQuery(query = searchQuery)
                    isSearchFocused.value = true
                    viewModel.updateSelectedTopCountryThreatFloatingTab(FloatingButtonState.LIST)
                }
            },
            onBackClicked = {
                if (isSearchFocused.value || searchQuery.isNotEmpty()) {
                    focusManager.clearFocus()
                    viewModel.updateSearchQuery(query = "")
                    viewModel.updateSelectedTopCountryThreatFloatingTab(FloatingButtonState.MAP)
                    isSearchFocused.value = false
                } else {
                    // Reads the flow's current value at click time instead of a collected
                    // snapshot.
                    if (viewModel.topCountryThreatFloatingButtonState.value == FloatingButtonState.LIST) {
                        viewModel.updateSelectedTopCountryThreatFloatingTab(FloatingButtonState.MAP)
                    } else {
                        navController.popBackStack()
                    }
                }
            },
            onSearchQueryChanged = {
                searchQuery = it
                viewModel.updateSearchQuery(query = searchQuery)
            }
        )
        Spacer(modifier = Modifier
            .height(AppDimens.defaultDimens.mini)
            .fillMaxWidth()
        )
        // Passes the focus manager so the floating button can also clear focus when the view
        // changes.
        TopCountryThreatDetailUI(topCountryThreatList, focusManager)
    }
}

/**
 * Returns the icon for the view the button will switch to: the map state shows the list icon and
 * the list state shows the map icon.
 */
private fun getFloatingButtonIcon(
    floatingButtonState: FloatingButtonState
) = when (floatingButtonState) {
        FloatingButtonState.MAP -> {
            R.drawable.ic_list_button
        }
        FloatingButtonState.LIST -> {
            R.drawable.map_button
        }
    }

@Composable
fun TopCountryThreatDetailUI(
    topCountryThreatList: List<TopCountryThreatsModel>,
    focusManager: FocusManager
) {
    val viewModel: SecurityViewModel = koinViewModel()
    // Local copy of the view state; the button's onClick flips it and sends it to the view model,
    // and the flow then drives the next recomposition.
    var floatingButtonState = viewModel.topCountryThreatFloatingButtonState.collectAsState().value
    val showBottomSheet = remember { mutableStateOf(false) }
    val selectedMarker = remember { mutableStateOf<MarkerInfo?>(null) }
    // Interaction source that the floating button uses; it comes from noRippleInteractionSource.
    var interactionSource: MutableInteractionSource? = noRippleInteractionSource()
    val searchQuery by viewModel.searchQueryState.collectAsState()
    DisposableEffect(Unit) {
        // Release the interaction source when this composable leaves the composition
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
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Matching is a case-insensitive substring test on the country name, so "ger" keeps
            // both Germany and Nigeria, and an empty query keeps every country.
            if (floatingButtonState == FloatingButtonState.LIST) {
                val filteredData =
                    topCountryThreatList.filter { it.countryName.contains(searchQuery, ignoreCase = true) }
                TopCountryThreatList(filteredData)
            } else {
                // The map is built from the full list and ignores the search query; markers come
                // from Utils.extractMarkerInfoFromTopCountry on every recomposition.
                val markerListDetail = MarkerListDetail(Utils.extractMarkerInfoFromTopCountry(topCountryThreatList))
                // Keyed on the two state holders, so the same lambda is reused across
                // recompositions; a tap on the map clears the selection and closes the sheet.
                val onDismiss = remember(selectedMarker, showBottomSheet) {
                    {
                        selectedMarker.value = null
                        showBottomSheet.value = false
                    }
                }
                // The code sent to the view model changes selectedCode, and the LaunchedEffect in
                // TopCountryThreatScreenUI then fetches that country's details.
                val onMarkerClicked = { marker:MarkerInfo ->
                    // The tapped marker always becomes the current selection
                    selectedMarker.value = marker
                    viewModel.updateTopCountryThreatSelectedCode(marker.code,"top_country_with_threats")
                    showBottomSheet.value = true
                }
                // Gets the selected marker as info, so the map can show the current selection
                // until it is dismissed.
                MapViewWithMarker(
                    markerListDetails = markerListDetail,
                    onMapClick = onDismiss,
                    info = selectedMarker.value,
                    onMarkerClick = onMarkerClicked,
                    mapStyle = MapStyle(
                        scrollGesturesEnabled = true,
                        zoomGesturesEnabled = true,
                        tagIdentifier = stringResource(R.string.tag_top_country_with_threat_dd),
                        mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView
                    )
                    )
            }
        }
        FloatingActionButton(
            onClick = {
                floatingButtonState = when (floatingButtonState) {
                    FloatingButtonState.MAP -> {
                        FloatingButtonState.LIST
                    }

                    FloatingButtonState.LIST -> {
                        FloatingButtonState.MAP
                    }
                }
                focusManager.clearFocus()
                viewModel.updateSelectedTopCountryThreatFloatingTab(floatingButtonState)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(R.string.tag_top_country_with_threat_float_button_bg)),
            shape = CircleShape,
            containerColor = Color.Transparent,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = AppDimens.defaultDimens.zero,
                pressedElevation = AppDimens.defaultDimens.large
            ),
            interactionSource = interactionSource!!,
            content = {
                Image(
                    painter = painterResource(id = getFloatingButtonIcon(floatingButtonState)),
                    contentDescription = "",
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_top_country_with_threat_float_button_icon))
                )
            }
        )
        // The sheet exists only while the flag is set; its dismiss clears both the selected marker
        // and the flag, as a map tap does.
        if (showBottomSheet.value) {
            BottomSheet(
                onDismiss = remember(selectedMarker, showBottomSheet) { // Memoize the dismiss callback
                    {
                        selectedMarker.value = null
                        showBottomSheet.value = false
                    }
                },
                modifier = Modifier.clickable {  }
            ) {
                // Finds the country by comparing its name with the marker title, not by code; if
                // no name matches, the sheet opens with no content.
                val selected = topCountryThreatList.find { it.countryName == selectedMarker.value?.title }
                if (selected != null) TopCountryThreatBottomSheet(selected)
            }
        }
    }
}
