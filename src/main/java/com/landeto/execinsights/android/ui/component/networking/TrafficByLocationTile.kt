/*
 * Renders a dashboard tile listing network traffic per location. TrafficByLocationTile chooses
 * what to show from the UI state: a shimmer while loading, a retry card on error, or the location
 * list on success. The list view starts a one-time prefetch through an injected PrefetchManager.
 * It then draws a bordered card with a title, one row per location and, while a refresh runs, an
 * updating indicator. Tapping a row stores its index in the shared NetworkViewModel and requests
 * line data before navigating to the details route, so the details screen finds the selection
 * already set.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ProgressBarCardWithTitle
import com.landeto.execinsights.android.ui.component.common.ProgressBarValues
import com.landeto.execinsights.android.ui.component.common.loading.ListShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.TrafficByLocationModel
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.NetworkViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Maps each UIState to content, and any subtype other than Loading, Error or Success renders
 * nothing. Retrying is left to the caller through retryAction, because the tile keeps no state of
 * its own.
 */
@Composable
fun TrafficByLocationTile(
    navController: NavController,
    uiState: UIState<List<TrafficByLocationModel>>,
    selectedFilterOption: FilterOption,
    retryAction: () -> Unit
) {
    when (uiState) {
        // Show shimmer while data is loading
        is UIState.Loading -> {
            ListShimmer(4)
        }

        is UIState.Error -> {
            ErrorLoadingCard(
                onClick = { retryAction() }
            )
        }

        is UIState.Success -> {
            // isUpdating is passed through so that rows already loaded stay visible during a
            // refresh, with an overlaid indicator instead of the shimmer.
            TrafficByLocationView(
                navController = navController,
                locations = uiState.data,
                isUpdating = uiState.isUpdating,
                selectedFilterOption = selectedFilterOption
            )
        }

        else -> {}
    }
}

/**
 * Receives only successful data and shows either a no-data card or the full list card.
 */
@Composable
fun TrafficByLocationView(
    navController: NavController,
    locations: List<TrafficByLocationModel>,
    isUpdating: Boolean,
    selectedFilterOption: FilterOption
) {
    val prefetchViewModel: PrefetchManager = koinInject()

    // Trigger prefetch when screen is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the effect runs once while this view stays in composition. Later
        // changes to locations or selectedFilterOption do not restart it, and the call keeps the
        // values from the first composition.
        prefetchViewModel.prefetchTrafficTunnelData(locations, selectedFilterOption)
    }

    // Bottom-only spacing, applied to the inner card that holds the rows.
    val mPadding = PaddingValues(bottom = AppDimens.defaultDimens.small)

    // An empty successful result is handled here rather than in the tile, so it shows the no-data
    // card. The prefetch above has already been launched with the empty list.
    if (locations.isEmpty()) {
        ErrorLoadingCard(
            errorCardData = Constant.NoDataError.NoDataCard,
            title = stringResource(id = R.string.trafficByLocation)
        )
    } else {
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            border = BorderStroke(width = AppDimens.defaultDimens.mini, color = CustomColor.dimColor)
        ) {
            // This Box lets the updating indicator be stacked over the column and pinned to the
            // bottom-end corner instead of taking a row in the layout.
            Box(
                modifier = Modifier
                    .background(color = CustomColor.white)
                    .padding(AppDimens.defaultDimens.normal2)
            ) {
                Column(
                    modifier = Modifier.padding(top = AppDimens.defaultDimens.normal),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.trafficByLocation),
                        modifier = Modifier.addTestTag(
                            tag = stringResource(id = R.string.tag_traffic_by_location_title)
                        ),
                        color = Color.Black,
                        style = header1,
                    )
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(mPadding)
                    ) {
                        // The index passed to each row is its list position, which the row later
                        // stores as the selection. The lastIndex check is true only for the final
                        // item, so that row draws no divider.
                        locations.forEachIndexed { index, item ->
                            TrafficLocationItemBox(
                                navController = navController,
                                index = index,
                                isLastItem = index == locations.lastIndex,
                                item = item
                            )
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd),
                ) {
                    if (isUpdating) {
                        UpdateState()
                    }
                }
            }
        }
    }
}

/**
 * One tappable row that draws its own bottom divider and shows the item as a progress bar with a
 * title.
 */
@Composable
internal fun TrafficLocationItemBox(
    navController: NavController,
    index: Int,
    isLastItem: Boolean,
    item: TrafficByLocationModel,
) {
    // Each row makes this call, but koinViewModel resolves against the current
    // ViewModelStoreOwner, so rows under the same owner share one instance and one selection
    // state.
    val networkViewModel: NetworkViewModel = koinViewModel()
    // The click order matters. The index is stored first so that fetchTrafficLocationLineData and
    // the details destination both see this row as selected, and navigation comes last. For
    // example, tapping the third row stores 2.
    val modifier = Modifier
        .clickable(
            true,
            onClick = {
                networkViewModel.updateTrafficByLocationSelectionIndex(index, "network")
                networkViewModel.fetchTrafficLocationLineData()

                navController.navigate("TRAFFIC_LOCATION_DETAILS")
            })
        .fillMaxWidth()
    Box(
        modifier = modifier
            .drawBehind {
                // Divider below every item except the last one
                if (!isLastItem) {
                    // Converts the dp stroke thickness to pixels using the density of the draw
                    // scope.
                    val strokeWidth = AppDimens.defaultDimens.mini.toPx()
                    // Draws along y = size.height, the bottom edge of the row, from x 0 across the
                    // full width.
                    drawLine(
                        color = CustomColor.stageBreachSliderDimColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = strokeWidth
                    )
                }
            }, contentAlignment = Alignment.TopStart

    ) {
        // Title, value and percent from the model feed the progress bar directly, and currentIndex
        // passes on the row position.
        ProgressBarCardWithTitle(
            currentIndex = index,
            progressBarValues = ProgressBarValues(item.title, item.value, item.percent),
            tagIdentifier = stringResource(id = R.string.tag_traffic_location)
        )
    }
}
