/*
 * Shows the top country threat list by observing a state flow on SecurityViewModel, with a shimmer
 * while loading, the list screen on success and an error sheet whose button fetches again. When
 * the screen opens, it records a screen-view analytics event and requests the first fetch.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavController
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.TopCountryThreatShimmerEffect
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun TopCountryThreatScreen(navController: NavController) {
    val viewModel: SecurityViewModel = koinViewModel()
    // Reading the collected value during composition means each newly emitted state recomposes
    // this function and picks a branch below.
    val uiState = viewModel.topCountryThreatListState.collectAsState().value
    // This call runs once when the screen enters composition, not on each uiState change.
    LaunchedEffect(Unit) { viewModel.collectAnalyticsForScreenView("Top country threat Screen") }
    // Nothing else loads the list: fetched once when the screen opens.
    LaunchedEffect(Unit) { viewModel.fetchTopCountryThreats() }
    // Any state other than Loading, Success or Error renders nothing.
    when (uiState) {
        is UIState.Loading -> {
            TopCountryThreatShimmerEffect()
        }

        is UIState.Success -> {
            TopCountryThreatScreenUI(
                navController,
                topCountryThreatList = uiState.data
            )
        }

        is UIState.Error -> {
            // Retry calls the same fetch as the opening effect, and the result reaches the screen
            // only through the state this function observes.
            ErrorLoadingSheet(onClick = {
                viewModel.fetchTopCountryThreats()
            })
        }

        else -> {}
    }
}
