/*
 * Shows network latency entries either as map markers or as a list filtered by country, switched
 * by a floating button. NetworkLatencyScreenUI draws the search top bar and handles back, then
 * passes the list, the shared ExperienceViewModel and the focus manager to
 * NetworkLatencyMapListUI. Both composables read the search query and the map/list tab from the
 * view model's StateFlows. Every change goes through updateSearchQuery or
 * updateSelectedNetworkLatencyFloatingTab and comes back as a recomposition. Tapping a marker
 * opens a bottom sheet for the entry whose country equals the marker title.
 */
package com.landeto.execinsights.android.ui.screens

import android.content.Context
import androidx.compose.foundation.Image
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
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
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
import com.landeto.execinsights.android.ui.component.experience.MapListCard
import com.landeto.execinsights.android.ui.component.networking.TopBarWithSearchAndArrow
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun NetworkLatencyScreenUI(
    navController: NavController,
    networkLatencyList: List<NetworkLatencyEntries>
) {
    // Resolved through Koin and handed down to NetworkLatencyMapListUI, so the top bar and the
    // map/list body read and write one query and one tab state.
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    val focusManager = LocalFocusManager.current
    // Re-read from the view model on each recomposition; assigning it in the callbacks below
    // changes only this local copy, and the view model stays the source of truth.
    var searchQuery = experienceViewModel.searchQueryState.collectAsState().value
    // Remembered across recompositions; set to true when search opens and to false when back
    // clears the query.
    val searchHasFocus = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .background(Color.White)
            // Detect taps on the background to clear focus
            .pointerInput(Unit) {
                // A tap anywhere on the background clears focus, so a focused search field loses
                // focus without needing a back press.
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
                    // Runs only when the search is activated while the query is empty; it pushes
                    // the empty query and switches to LIST, so typing then filters the list rather
                    // than the map.
                    searchQuery = ""
                    experienceViewModel.updateSearchQuery(searchQuery)
                    searchHasFocus.value = true
                    experienceViewModel.updateSelectedNetworkLatencyFloatingTab(FloatingButtonState.LIST)
                }
            },
            onBackClicked = {
                if (searchQuery.isNotEmpty()) {
                    // With a query present, back first cancels the search: it drops focus, empties
                    // the query and returns to the map, and it does not leave the screen.
                    focusManager.clearFocus()
                    experienceViewModel.updateSearchQuery("")
                    experienceViewModel.updateSelectedNetworkLatencyFloatingTab(FloatingButtonState.MAP)
                    searchHasFocus.value = false
                } else {
                    // With no query, back from LIST goes to MAP and only back from MAP pops the
                    // screen, so leaving from the list takes two presses.
                    if (experienceViewModel.networkLatencyFloatingButtonState.value == FloatingButtonState.LIST) {
                        experienceViewModel.updateSelectedNetworkLatencyFloatingTab(FloatingButtonState.MAP)
                    } else {
                        navController.popBackStack()
                    }
                }
            },
            onSearchQueryChanged = { query ->
                searchQuery = query
                experienceViewModel.updateSearchQuery(query)
            }
        )
        Spacer(
            modifier = Modifier
                .height(AppDimens.defaultDimens.mini)
                .fillMaxWidth()
        )
        // Receives the same view model and focus manager, so the button and list taps stay in step
        // with the top bar.
        NetworkLatencyMapListUI(
            networkLatencyList,
            experienceViewModel,
            focusManager = focusManager
        )
    }
}

@Composable
fun NetworkLatencyMapListUI(
    networkLatencyList: List<NetworkLatencyEntries>,
    viewModel: ExperienceViewModel,
    focusManager: FocusManager
) {
    // Both values are cleared together on a map tap and on sheet dismissal, and both are set
    // together on a marker tap.
    var showDetailSheet by remember { mutableStateOf(false) }
    var selectedMarker by remember { mutableStateOf<MarkerInfo?>(null) }

    // Declared as a var so the button's onClick can compute the next tab locally before pushing it
    // to the view model.
    var floatingTab = viewModel.networkLatencyFloatingButtonState.collectAsState().value
    val searchQuery = viewModel.searchQueryState.collectAsState().value

    // The DisposableEffect keyed on Unit runs once and sets this to null only when the composable
    // leaves composition. The button below reads it with !! while the composable is shown.
    var interactionSource: MutableInteractionSource? = noRippleInteractionSource()
    DisposableEffect(Unit) {
        onDispose {
            interactionSource = null
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(CustomColor.white)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            when (floatingTab) {
                FloatingButtonState.MAP -> {
                    // Any composition of the map branch resets the query, so a filter typed in
                    // list mode does not carry over after switching to the map.
                    viewModel.updateSearchQuery("")
                    val context: Context = LocalContext.current
                    // Markers are rebuilt from the full entry list through Utils on each
                    // composition. Tapping the map clears the selection, and tapping a marker
                    // selects it and opens the detail sheet.
                    MapViewWithMarker(
                        markerListDetails = MarkerListDetail(
                            Utils.extractMarkerInfoFromNetworkLatency(networkLatencyList, context)
                        ),
                        onMapClick = {
                            selectedMarker = null
                            showDetailSheet = false // Dismiss detail sheet
                        },
                        info = selectedMarker,
                        onMarkerClick = { marker ->
                            selectedMarker = marker
                            showDetailSheet = true
                        },
                        mapStyle = MapStyle(
                            scrollGesturesEnabled = true,
                            zoomGesturesEnabled = true,
                            tagIdentifier = stringResource(R.string.tag_network_latency_dd),
                            mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView
                        )

                    )
                }

                FloatingButtonState.LIST -> {
                    // Case-insensitive substring match on country. For example, "ger" keeps
                    // "Germany", and an empty query keeps every entry.
                    MapListCard(networkLatencyList.filter {
                        it.country.contains(searchQuery, ignoreCase = true)
                    })
                }

                else -> {
                }
            }
        }
        FloatingActionButton(
            onClick = {
                floatingTab = when (floatingTab) {
                    FloatingButtonState.MAP -> FloatingButtonState.LIST
                    FloatingButtonState.LIST -> FloatingButtonState.MAP
                }
                focusManager.clearFocus()
                viewModel.updateSelectedNetworkLatencyFloatingTab(floatingTab)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(R.string.tag_network_latency_float_button_bg)),
            shape = CircleShape,
            containerColor = Color.Transparent,
            interactionSource = interactionSource!!,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = AppDimens.defaultDimens.zero,
                pressedElevation = AppDimens.defaultDimens.large
            )
        ) {
            // The icon names the view the button switches to, not the one on screen.
            Image(
                painter = painterResource(getFloatingButtonIcon(floatingTab)),
                contentDescription = "",
                modifier = Modifier.addTestTag(stringResource(R.string.tag_network_latency_float_button_icon))
            )
        }
    }
    // Drawn outside the Box, so the sheet is not laid out inside the map/list column.
    if (showDetailSheet) {
        // The layout looks up the entry whose country equals the selected marker's title. If the
        // marker is null or no country matches, the sheet opens with no content.
        BottomSheet(
            modifier = Modifier.clickable(
                onClick = {},
            ),
            onDismiss = {
                selectedMarker = null
                showDetailSheet = false // Dismiss detail sheet
            },
            layout = {
                val selectedNetworkLatency =
                    networkLatencyList.firstOrNull { it.country == selectedMarker?.title }
                if (selectedNetworkLatency != null) {
                    NetworkLatencyDetailBottomSheet(selectedNetworkLatency)
                }
            }
        )
    }
}

/**
 * Maps each tab to the drawable of the opposite view. For example, MAP returns the list button
 * icon, because pressing the button while on MAP opens the list.
 */
private fun getFloatingButtonIcon(floatingButtonState: FloatingButtonState): Int {
    val floatingButtonIcon = when (floatingButtonState) {
        FloatingButtonState.MAP -> R.drawable.ic_list_button
        FloatingButtonState.LIST -> R.drawable.map_button
    }
    return floatingButtonIcon
}
