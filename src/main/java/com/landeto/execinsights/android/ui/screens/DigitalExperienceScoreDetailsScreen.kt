/*
 * Shows the digital experience score details: it gets an ExperienceViewModel from Koin, observes
 * its line-data state, logs a screen view once and requests the data. Presses of the app bar's
 * back icon are forwarded to onBackClick. The current state picks a shimmer, a retry sheet, a
 * no-data card, or the chart UI built from the success payload.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.DrillDownShimmer
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
fun DigitalExperienceScoreDetailsScreen(
    actionBarState: AppBarState,
    onBackClick: () -> Unit
) {
    val experienceViewModel: ExperienceViewModel =
        koinViewModel<ExperienceViewModel>()
    val digitalExperienceScoreDetailsUiState =
        experienceViewModel.digitalExperienceScoreLineDataState.collectAsState().value

    LaunchedEffect(Unit) {
        experienceViewModel.collectAnalyticsForScreenView("Digital Experience Score Screen")
    }

    //AppBar actions
    val actionAppBarState = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButtonAndTitle
    // Keyed on the cast app bar state, so the button collection restarts and the data is requested
    // again whenever that screen object changes; when the cast gives null, only the data request
    // runs.
    LaunchedEffect(actionAppBarState) {
        actionAppBarState?.buttons?.onEach { icons ->
            if (icons == Constant.AppBarIcons.NavigateBack) {
                onBackClick()
            }
        }?.launchIn(this)
        experienceViewModel.getDigitalExperienceScoreDetailsData()
    }

    when (digitalExperienceScoreDetailsUiState) {
        is UIState.Loading -> DrillDownShimmer()
        is UIState.Error -> {
            // Retry calls the same loader the effect above uses.
            ErrorLoadingSheet(onClick = {
                experienceViewModel.getDigitalExperienceScoreDetailsData()
            })
        }

        is UIState.Success -> {
            val experienceScoreData = (digitalExperienceScoreDetailsUiState).data
            // Each map value becomes one Entry list with the same x and y; for example, two series
            // of three points give two lists of three entries.
            val digitalExperienceScoreDataSet =
                experienceScoreData.values.toList().map { chartValue ->
                    chartValue.map { mapValue ->
                        Entry(mapValue.x, mapValue.y)
                    }
                }

            // Empty only when the map has no values; a series with zero points still counts as
            // data.
            if (digitalExperienceScoreDataSet.isEmpty()) {
                ErrorLoadingCard(
                    errorCardData = Constant.NoDataError.NoDataCard)
            } else {
                DigitalExperienceScoreDetailsUI(
                    lineChartDataPointList = experienceScoreData.values.toList(),
                    digitalExperienceScore = digitalExperienceScoreDataSet
                )
            }
        }

        else -> {/*NoOps*/
        }
    }
}
