/*
 * Shows network latency markers from the experience view model and logs one screen-view analytics
 * event when the screen enters composition. The body switches on the latency list's UI state.
 * Loading shows a shimmer. Success passes the list, sorted highest latency first, to the screen
 * UI. Error shows a sheet whose retry requests the latency data again.
 */
package com.landeto.execinsights.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun NetworkLatencyScreen(navController: NavController) {
    val viewModel = koinViewModel<ExperienceViewModel>()
    // Keyed on Unit, so the event is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("Network Latency Screen")
    }
    val networkLatencyMarkerList =
        viewModel.networkLatencyMarkerListState.collectAsState().value
    when (networkLatencyMarkerList) {
        is UIState.Loading -> {
            NetworkLatencyShimmer()
        }

        is UIState.Success -> {
            NetworkLatencyScreenUI(
                navController,
                networkLatencyMarkerList.data.sortedByDescending { it.latency }
            )
        }

        is UIState.Error -> {
            ErrorLoadingSheet { viewModel.getNetworkLatencyData() }
        }

        else -> {}
    }

}
