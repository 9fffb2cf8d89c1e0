/*
 * Shows digital experience scores per country either as a map of markers or as a searchable list,
 * with a floating button and a search bar to switch between them. The outer composable owns search
 * focus and back handling. The inner one renders whichever mode the ExperienceViewModel floating
 * button state holds. Both read the view model's search query and mode flows, so a change made in
 * one reaches the other through recomposition. Starting a search switches to the list, going back
 * returns to the map before the screen is left, and tapping a map marker opens a bottom sheet with
 * that country's entry.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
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
import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant.NoDataError
import com.landeto.execinsights.android.ui.component.common.BottomSheet
import com.landeto.execinsights.android.ui.component.common.NoDataErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.maps.MapStyle
import com.landeto.execinsights.android.ui.component.common.maps.MapViewWithMarker
import com.landeto.execinsights.android.ui.component.common.maps.MarkerListDetail
import com.landeto.execinsights.android.ui.component.experience.ZDXMapListCard
import com.landeto.execinsights.android.ui.component.networking.TopBarWithSearchAndArrow
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.noRippleInteractionSource
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FloatingButtonState
import com.landeto.execinsights.data.response.ZDXScoreEntries
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the search header and the content, and on each back press decides how far to unwind: first
 * the search, then list mode, and only after that the navigation stack.
 */
@Composable
fun ZDXScoreScreenUI(
    navController: NavController,
    zdxScoreList: List<ZDXScoreEntries>
) {
    val viewModel: ExperienceViewModel = koinViewModel()
    val focusManager = LocalFocusManager.current
    // A snapshot of the view model's query, declared var so the callbacks below can update it
    // locally before the flow emits and triggers recomposition.
    var searchText = viewModel.searchQueryState.collectAsState().value
    var isSearchFocused by remember { mutableStateOf(false) }
    // The header arrow and the system back button both use this, so they follow the same order.
    // Example: with the list opened through search and text typed, the first press clears focus
    // and query and returns to the map. A second press, now with empty text in MAP mode, pops the
    // screen.
    val onSearchBackButtonPressed: () -> Unit = {
        if (isSearchFocused || searchText.isNotEmpty()) {
            focusManager.clearFocus()
            viewModel.updateSearchQuery("")
            viewModel.updateSelectedZDXScoreFloatingTab(FloatingButtonState.MAP)
            isSearchFocused = false
        } else {
            if (viewModel.zdxScoreFloatingButtonState.value == FloatingButtonState.LIST) {
                viewModel.updateSelectedZDXScoreFloatingTab(FloatingButtonState.MAP)
            } else if (navController is NavHostController) {
                NavigationController.popBackStack(navController)
            } else {
                navController.popBackStack()
            }
        }
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .pointerInput(Unit) {
                // Tapping anywhere in the column takes focus away from the search field.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header with Search
        TopBarWithSearchAndArrow(
            modifier = Modifier,
            onSearchClicked = { isFocused ->
                if (isFocused && searchText.isEmpty()) {
                    searchText = ""
                    viewModel.updateSearchQuery("")
                    isSearchFocused = true
                    viewModel.updateSelectedZDXScoreFloatingTab(FloatingButtonState.LIST)
                }
            },
            onBackClicked = { onSearchBackButtonPressed() },
            onSearchQueryChanged = {
                searchText = it
                viewModel.updateSearchQuery(it)
            },
            searchQuery = searchText
        )
        // Routes the system back button through the same unwinding steps as the header arrow.
        BackHandler { onSearchBackButtonPressed() }
        // Gap between search bar and content
        Spacer(
            modifier = Modifier
                .height(AppDimens.defaultDimens.mini)
                .fillMaxWidth()
        )
        ZDXScoreScreenMapListUI(zdxScoreList, viewModel, focusManager = focusManager)
    }
}

/**
 * Renders the map or the list for the current mode, the mode toggle button, and a marker detail
 * sheet. Marker selection and sheet visibility exist only in this composable's remembered state.
 */
@Composable
fun ZDXScoreScreenMapListUI(
    zdxScoreList: List<ZDXScoreEntries>,
    viewModel: ExperienceViewModel,
    focusManager: FocusManager
) {
    var selectedMarker by remember { mutableStateOf<MarkerInfo?>(null) }
    var showDetailSheet by remember { mutableStateOf(false) }

    val searchText by viewModel.searchQueryState.collectAsState()
    // A local copy of the mode. The button writes to it before telling the view model, and the
    // next recomposition reloads it from the flow.
    var selectedTab = viewModel.zdxScoreFloatingButtonState.collectAsState().value

    var interactionSource: MutableInteractionSource? = noRippleInteractionSource()
    DisposableEffect(Unit) { onDispose { interactionSource = null } }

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
            when (selectedTab) {
                FloatingButtonState.MAP -> {
                    // Clears the query every time the map branch composes, so a search left over
                    // from the list does not stay active in map mode.
                    viewModel.updateSearchQuery("")
                    val context = LocalContext.current
                    // The marker list is rebuilt from the entries on every recomposition of this
                    // branch and is not remembered.
                    val markerList = Utils.extractMarkerInfoFromZDXScore(zdxScoreList, context)
                    val mapData = MarkerListDetail(markerList)
                    MapViewWithMarker(
                        markerListDetails = mapData,
                        onMapClick = {
                            selectedMarker = null
                            showDetailSheet = false
                        },
                        info = selectedMarker,
                        onMarkerClick = {
                            // The tapped marker becomes the selection
                            selectedMarker = it
                            showDetailSheet = true
                        },
                        mapStyle = MapStyle(
                            scrollGesturesEnabled = true,
                            zoomGesturesEnabled = true,
                            tagIdentifier = stringResource(R.string.tag_zdx_score_dd),
                            mapViewHeight = AppDimens.defaultDimens.dataCenterConnectorsMapView
                        )
                    )
                }

                FloatingButtonState.LIST -> {
                    // Case-insensitive substring match on country. For example, query "ind" keeps
                    // "India" and "Indonesia", and an empty query keeps every entry.
                    val filteredList = zdxScoreList.filter {
                        it.country.contains(searchText, ignoreCase = true)
                    }
                    // The empty source list is checked first, so an empty dataset reports no data
                    // rather than no filter match, even when a query is typed.
                    if (zdxScoreList.isEmpty())
                        ShowZDXNoDataUI(
                            NoDataError.NoData,
                            stringResource(R.string.digital_experience_score),
                        )
                    else if (filteredList.isEmpty())
                        ShowZDXNoDataUI(NoDataError.NoFilterData)
                    else
                        ZDXMapListCard(filteredList)
                }
            }
        }

        // Flips between the two modes, clears search focus and pushes the new mode to the view
        // model, so the outer back logic sees it.
        FloatingActionButton(
            onClick = {
                selectedTab = when (selectedTab) {
                    FloatingButtonState.MAP -> FloatingButtonState.LIST
                    FloatingButtonState.LIST -> FloatingButtonState.MAP
                }
                focusManager.clearFocus()
                viewModel.updateSelectedZDXScoreFloatingTab(selectedTab)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(all = AppDimens.defaultDimens.xxLarge2)
                .addTestTag(stringResource(R.string.tag_zdx_score_float_button_bg)),
            containerColor = Color.Transparent,
            shape = CircleShape,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = AppDimens.defaultDimens.zero,
                pressedElevation = AppDimens.defaultDimens.large
            ),
            interactionSource = interactionSource!!
        ) {
            // The icon shows the mode the button switches to, not the mode currently shown.
            Image(
                painter = painterResource(id = getFloatingButtonIcon(selectedTab)),
                contentDescription = "",
                modifier = Modifier.addTestTag(
                    tag = stringResource(R.string.tag_zdx_score_float_button_icon),
                ))
        }
    }
    // The sheet sits outside the Box. Its empty click handler makes taps on the sheet do nothing.
    // The body shows the entry whose country equals the selected marker's title, and if no entry
    // matches, the sheet opens empty. Dismissing it clears the selection, just as a map tap does.
    if (showDetailSheet)
        BottomSheet(
            modifier = Modifier.clickable {},
            onDismiss = {
                selectedMarker = null
                showDetailSheet = false
            },
            layout = {
                zdxScoreList.find { it.country == selectedMarker?.title }?.let {
                    ZdxScoreDetailBottomSheet(it)
                }
            }
        )
}

/**
 * Centres a NoDataErrorLoadingSheet whose text comes from the error's description resource, with
 * description passed as its format argument. Callers without one pass an empty string.
 */
@Composable
fun ShowZDXNoDataUI(
    model: NoDataError,
    description: String = ""
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .addTestTag(
                tag = stringResource(R.string.tag_ztl_ld_data_center_cell_collection),
            ),
        contentAlignment = Alignment.Center
    ) {
        NoDataErrorLoadingSheet(
            errorDescription = stringResource(model.description, description),
            noDataError = model
        )
    }
}

/**
 * Maps a mode to the drawable of the opposite mode: MAP gives the list button and LIST gives the
 * map button.
 */
@DrawableRes
private fun getFloatingButtonIcon(floatingButtonState: FloatingButtonState) =
    when (floatingButtonState) {
        FloatingButtonState.MAP -> R.drawable.ic_list_button
        FloatingButtonState.LIST -> R.drawable.map_button
    }
