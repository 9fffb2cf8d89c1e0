/*
 * Shows where applications were accessed, either as a country list filtered by a search query or
 * as a map with one marker per entry. The outer composable gets ApplicationViewModel from Koin,
 * wires the search top bar to it, and passes the same instance down. The inner composable reads
 * the view model's search query and floating-tab state to choose between list and map, and opens a
 * bottom sheet for a tapped marker. The floating button and the back handler both write the tab
 * state that drives this choice. The back handler also checks a local clear-search flag to decide
 * whether to leave search, switch to the map or pop navigation.
 */
package com.landeto.execinsights.android.ui.component.applications

import android.annotation.SuppressLint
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
import androidx.compose.runtime.collectAsState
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
import androidx.navigation.NavHostController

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
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.viewmodel.ApplicationViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel

/**
 * Screen root: a tap-to-unfocus column holding the search top bar, a spacer and the list/map body,
 * which share one view model.
 */
@Composable
fun WhereApplicationAccessedScreenUI(
    navController: NavHostController,
    whereApplicationAccessedList: List<WhereApplicationsAccessedModel>,
    whereApplicationsAccessedTrafficData: UIState<List<WhereApplicationsAccessedDetailModel>>,
    onItemClick: (String, String) -> Unit,
) {
    val applicationViewModel: ApplicationViewModel = koinViewModel()
    val focusManager = LocalFocusManager.current
    // A local copy of the collected query, read again on every recomposition, so assigning it
    // inside a callback lasts only until the next recomposition; only the view model call persists
    // the value.
    var searchQuery = applicationViewModel.searchQueryState.collectAsState().value
    // Remembered flag recording that search mode was entered with an empty query; the back handler
    // reads it to choose the "leave search" path over normal navigation.
    val clearSearchListener = remember { mutableStateOf(false) }

    Column(
        modifier =
            Modifier
                .background(Color.White)
                .pointerInput(Unit) {
                    // A tap anywhere in the column drops focus from the search field.
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarWithSearchAndArrow(
            modifier = Modifier.background(
                CustomColor.white
            ),
            searchQuery = searchQuery,
            onSearchClicked = { isSearchActive ->
                if (isSearchActive && searchQuery.isEmpty()) {
                    // Opening search with nothing typed resets the query, marks search mode and
                    // switches to the list, so typed text filters the visible countries.
                    searchQuery = ""
                    applicationViewModel.updateSearchQuery(searchQuery)
                    clearSearchListener.value = true
                    applicationViewModel.updateSelectedWhereAppAccessedFloatingTab(
                        FloatingButtonState.LIST
                    )
                }
            },
            onBackClicked = {
                if (!clearSearchListener.value && searchQuery.isEmpty()) {
                    // With no search in progress, back steps from the list to the map and only
                    // leaves the screen from the map; from the list, the first back shows the map
                    // and the second pops the back stack.
                    if (applicationViewModel.whereAppAccessedButtonState.value == FloatingButtonState.LIST) {
                        applicationViewModel.updateSelectedWhereAppAccessedFloatingTab(
                            FloatingButtonState.MAP
                        )
                    } else {
                        navController.popBackStack()
                    }
                } else {
                    // Leaving search (flag set or query non-empty) clears focus and the query,
                    // returns to the map and resets the flag, so this back press never pops
                    // navigation.
                    focusManager.clearFocus()
                    applicationViewModel.updateSearchQuery("")
                    applicationViewModel.updateSelectedWhereAppAccessedFloatingTab(
                        FloatingButtonState.MAP
                    )
                    clearSearchListener.value = false
                }
            },
            onSearchQueryChanged = { query ->
                searchQuery = query
                applicationViewModel.updateSearchQuery(query)
            },
        )
        Spacer(
            modifier = Modifier
                .height(AppDimens.defaultDimens.mini)
                .fillMaxWidth()
        )
        // Receives the same view model instance, so the query and tab state match what the top bar
        // writes.
        ApplicationDetailsUI(
            focusManager,
            whereApplicationAccessedList,
            whereApplicationsAccessedTrafficData,
            onItemClick,
            applicationViewModel
        )
    }
}

/**
 * Body of the screen: renders the filtered list or the full marker map according to the view
 * model's tab state, overlays the toggle button and shows a detail sheet for the selected marker.
 */
@Composable
fun ApplicationDetailsUI(
    focusManager: FocusManager,
    whereApplicationAccessedList: List<WhereApplicationsAccessedModel>,
    whereApplicationsAccessedTrafficData: UIState<List<WhereApplicationsAccessedDetailModel>>,
    onItemClick: (String, String) -> Unit,
    viewModel: ApplicationViewModel,
) {
    // A local var, so the button's click handler can flip it before sending the new value to the
    // view model.
    var floatingButtonState =
        viewModel.whereAppAccessedButtonState.collectAsState().value
    // The sheet flag and the selected marker are set together on marker click and cleared together
    // on map click or sheet dismissal.
    val showDetailSheet = remember { mutableStateOf(false) }
    val selectedMarker = remember { mutableStateOf<MarkerInfo?>(null) }
    var interactionSource: MutableInteractionSource? = noRippleInteractionSource()
    // Read from the same query state that the top bar updates.
    val filterQuery = viewModel.searchQueryState.collectAsState().value

    DisposableEffect(Unit) {
        onDispose {
            interactionSource = null // Release InteractionSource
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(CustomColor.white)) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (floatingButtonState == FloatingButtonState.LIST) {
                // Case-insensitive substring match on the country name. An empty query matches
                // every entry, and "ger" keeps both "Germany" and "Nigeria".
                val filteredApplicationList = whereApplicationAccessedList.filter {
                    it.countryName.contains(filterQuery, ignoreCase = true)
                }

                WhereApplicationsAccessedList(
                    filteredApplicationList,
                    onItemClick = { country, code ->
                        onItemClick(country, code)
                    }
                )
            } else {
                // The map always shows the full, unfiltered list, so the search query has no
                // effect on the markers.
                MapViewWithMarker(
                    markerListDetails = MarkerListDetail(
                        markers = whereApplicationAccessedList.map {
                            // Each entry must carry a non-null MarkerInfo here, or the cast
                            // throws.
                            it.markerInfo as MarkerInfo
                        }
                    ),
                    onMapClick = {
                        selectedMarker.value = null
                        showDetailSheet.value = false
                    },
                    info = selectedMarker.value,
                    onMarkerClick = {
                        // The tapped marker becomes the selection
                        selectedMarker.value = it
                        showDetailSheet.value = true
                        viewModel.updateSelectedCountryWhereApplicationIsAccess(
                            it.code,
                            it.title
                        )
                    },
                    mapStyle = MapStyle(
                        scrollGesturesEnabled = true,
                        zoomGesturesEnabled = true,
                        tagIdentifier = stringResource(R.string.tag_where_app_access_graph),
                        mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView,
                    ),
                )
            }
        }

        // Toggles between MAP and LIST, clears focus and stores the new tab in the view model,
        // which drives both the body and the icon on recomposition.
        FloatingActionButton(
            onClick = {
                floatingButtonState = when (floatingButtonState) {
                    FloatingButtonState.MAP -> FloatingButtonState.LIST
                    FloatingButtonState.LIST -> FloatingButtonState.MAP
                }
                focusManager.clearFocus()
                viewModel.updateSelectedWhereAppAccessedFloatingTab(floatingButtonState)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(id = R.string.tag_applications_float_button_bg)),
            shape = CircleShape,
            containerColor = Color.Transparent,
            elevation = FloatingActionButtonDefaults
                .elevation(
                    defaultElevation = AppDimens.defaultDimens.zero,
                    pressedElevation = AppDimens.defaultDimens.large,
                ),
            interactionSource = interactionSource!!
        ) {
            // The icon shows the view the button switches to, not the current one.
            Image(
                painter = painterResource(
                    id =
                    getFloatingButtonIcon(
                        floatingButtonState
                    )
                ),
                contentDescription = "",
                modifier = Modifier
                    .addTestTag(stringResource(id = R.string.tag_applications_float_button_icon)),
            )
        }
    }

    // The sheet is composed only while the flag is set; dismissing it clears both the marker and
    // the flag.
    if (showDetailSheet.value) {
        BottomSheet(
            modifier = Modifier.clickable {

            },
            onDismiss = {
                selectedMarker.value = null
                showDetailSheet.value = false
            }
        ) {
            // This null check lets the following !! hand the selected marker to the sheet, which
            // also receives the traffic data, the list, the view model and the item callback.
            if (selectedMarker.value != null)
                WhereApplicationsAccessedBottomSheet(
                    whereApplicationsAccessedTrafficData,
                    selectedMarker.value!!,
                    whereApplicationAccessedList,
                    viewModel,
                    onItemClick
                )
        }
    }
}

@SuppressLint("ResourceType")
private fun getFloatingButtonIcon(floatingButtonState: FloatingButtonState): Int {
    // The when covers both enum values, so the val is assigned on every path: MAP gives the list
    // icon and LIST gives the map icon.
    @DrawableRes val iconResourceId: Int
    when (floatingButtonState) {
        FloatingButtonState.MAP -> iconResourceId = R.drawable.ic_list_button
        FloatingButtonState.LIST -> iconResourceId = R.drawable.map_button
    }
    return iconResourceId
}
