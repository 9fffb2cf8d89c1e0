/*
 * Renders the endpoint self service tile from a UIState, choosing a shimmer while loading, an
 * error card with retry on error, and on success either a no-data card or the detail card. On
 * success it totals notification counts and users notified across all entries, turns each entry
 * into a DonutItem for the chart, and assigns a color by position. A child span is started once
 * when the card first composes, and the retry action asks the view model to fetch the data again.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.EndpointServiceShimmer
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.data.response.EndpointSSEntriesModel
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * The UI card view of Endpoint Self Service Data
 *
 * @param endPointSelfServiceExperienceDataUiState - UI state which holds the endpoint self service data that holds
 * all data related to Notification count, Uses count etc.
 *
 */
@Composable
fun EndPointSelfServiceCard(
    onClick: () -> Unit,
    endPointSelfServiceExperienceDataUiState: UIState<List<EndpointSSEntriesModel>>
) {
    // Resolved through Koin and used both for the tracing span and for the retry callback.
    val experienceViewModel: ExperienceViewModel = koinViewModel()

    // Keyed on Unit, so the span starts on first composition only and not on every recomposition.
    LaunchedEffect(Unit) {
        experienceViewModel.startChildSpan("Tile-End Point Self Services")
    }

    // The empty else branch renders nothing for any other UIState subtype.
    when (endPointSelfServiceExperienceDataUiState) {
        is UIState.Loading -> EndpointServiceShimmer()
        is UIState.Success -> {
            val endPointSelfServiceList = endPointSelfServiceExperienceDataUiState.data
            // Colors follow entry order, so four entries get sapphire, light blue, light purple
            // and gray, and every entry from index 3 on is gray.
            val colorList = endPointSelfServiceList.mapIndexed { index, _ ->
                when (index) {
                    0 -> CustomColor.sapphire
                    1 -> CustomColor.trafficIncidentLightBlue
                    2 -> CustomColor.trafficIncidentLightPurple
                    else -> Color.Gray
                }
            }

            // Keeps a single State object whose value is replaced with the newest color list on
            // each recomposition.
            val finalColorList = rememberUpdatedState(colorList)
            // Counts are converted with toInt before summing, so entries with counts 3 and 5 give
            // a total of 8, passed below as the first value of the pair.
            val notificationCount = endPointSelfServiceList.sumOf { it.notificationCount.toInt() }
            val usersNotified = endPointSelfServiceList.sumOf { it.usersNotified.toInt() }
            val notification =
                endPointSelfServiceList.map { entry ->
                    DonutItem(entry.notificationType, entry.notificationCount.toInt())
                }

            // Display error message when the Data is empty
            if (endPointSelfServiceList.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(id = R.string.end_point_self_service),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                // Display the endpoint self service details card
                EndPointSelfServiceCardUI(
                    endPointSelfServiceFilteredList = endPointSelfServiceList,
                    finalColorList = finalColorList,
                    totalCount = Pair(notificationCount, usersNotified),
                    pieChartList = notification,
                    dataUpdateInProgress = endPointSelfServiceExperienceDataUiState.isUpdating,
                    onClick = onClick
                )
            }
        }

        is UIState.Error -> {
            Utils.UIErrorCard(
                error = endPointSelfServiceExperienceDataUiState.error,
                resourceId = R.string.end_point_self_service,
            ) {
                // Only triggers a new request, and the refreshed state reaches this card again
                // through its parameter.
                experienceViewModel.getEndPointSelfServiceData()
            }
        }

        else -> {}
    }
}
