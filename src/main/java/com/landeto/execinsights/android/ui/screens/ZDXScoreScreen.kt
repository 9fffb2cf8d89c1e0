package com.landeto.execinsights.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.data.response.ZDXScoreEntries
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

/**
 * Composable for the ZDX Score Screen.
 *
 * This screen displays the Landeto Digital Experience (ZDX) score list.
 * It handles different UI states including loading, success, and error.
 *
 * @param navController The navigation controller for navigating between screens.
 */
@Composable
fun ZDXScoreScreen(navController: NavController) {

    val experienceViewModel: ExperienceViewModel = koinViewModel()
    val zdxScoreListState by experienceViewModel.zdxScoreListState.collectAsState()
    LaunchedEffect(Unit) {
        experienceViewModel.collectAnalyticsForScreenView("ZDX Score Screen")
    }

    // States other than Loading, Success and Error render nothing.
    when (zdxScoreListState) {
        is UIState.Loading -> {
            NetworkLatencyShimmer()
        }

        is UIState.Success -> {
            // A delegated property cannot be smart-cast, so the list is read through an explicit
            // cast.
            ZDXScoreScreenUI(
                navController = navController,
                zdxScoreList = (zdxScoreListState as UIState.Success<List<ZDXScoreEntries>>).data,
            )
        }

        is UIState.Error -> {
            // Retry only calls the view model; this screen changes once zdxScoreListState is
            // updated.
            ErrorLoadingSheet(
                onClick = {
                    experienceViewModel.getZDXScoreData()
                },
            )
        }

        else -> Unit
    }
}
