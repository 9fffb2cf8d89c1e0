/*
 * Draws the application-experience section from three state flows on a Koin-provided
 * ExperienceViewModel. The filter-list state picks the branch. Loading shows a shimmer. Success
 * goes on to check the application data, which is then passed to UnifiedAndApplicationViewUI along
 * with the filter list, the quality-switch value, the donut palette and the screen. Error shows an
 * error screen with a retry. Because each flow is read through collectAsState, every new value
 * recomposes this function.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.ui.component.common.loading.AppExperienceDDShimmer
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.Screen
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun UnifiedAndApplicationView(screen: Screen) {
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    val appExperienceFilterListState =
        experienceViewModel.appExperienceFilterListState.collectAsState()
    val appExperienceQualitySwitchState =
        experienceViewModel.appExperienceQualitySwitchState.collectAsState()
    val applicationExperienceDataState =
        experienceViewModel.applicationExperienceDataState.collectAsState()
    // The donut palette is rebuilt on each recomposition and keeps this fixed order: dark green,
    // orange, red.
    val donutColors = listOf(CustomColor.darkGreen, CustomColor.orange, CustomColor.redColor)

    when (appExperienceFilterListState.value) {
        is UIState.Loading -> {
            AppExperienceDDShimmer()
        }

        is UIState.Success -> {
            val filterList = (appExperienceFilterListState.value as UIState.Success).data
            val appExperienceQualitySwitchUIState =
                appExperienceQualitySwitchState.value

            // The card appears only when both the filter list and the application data are
            // Success. While the data is loading or has failed, nothing is drawn here, not even a
            // shimmer.
            when (applicationExperienceDataState.value) {
                is UIState.Success -> {
                    val uiState = applicationExperienceDataState.value as UIState.Success
                    UnifiedAndApplicationViewUI(
                        uiState.data,
                        filterList,
                        appExperienceQualitySwitchUIState,
                        donutColors,
                        screen
                    )
                }

                is UIState.Error -> {}
                is UIState.Loading -> {}
                else -> {}
            }
        }

        is UIState.Error -> {
            val filterListError = appExperienceFilterListState.value as UIState.Error
            Utils.UIErrorScreen(
                filterListError.error,
                stringResource(R.string.application_incidents)
            ) {
                // The retry lambda only asks the view model to fetch again, and the result arrives
                // back through the collected flows.
                experienceViewModel.getUserExpImpactAppData()
            }
        }

        else -> {}
    }
}
