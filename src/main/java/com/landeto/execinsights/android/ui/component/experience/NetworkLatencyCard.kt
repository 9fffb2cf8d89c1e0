/*
 * Renders the network latency tile from the given UI state: a shimmer while loading, a no-data
 * card for an empty result, the latency content otherwise, and an error card that retries on tap.
 * The view model comes from Koin and serves two purposes here: it starts a tracing child span for
 * the tile and refetches data on retry.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun NetworkLatencyCard(
    onClick: () -> Unit,
    networkLatencyMarkerListUiState: UIState<out List<NetworkLatencyEntries>>,
) {
    val viewModel: ExperienceViewModel = koinViewModel()

    // Keyed on Unit, so the span starts once when the card enters composition, not again on each
    // recomposition as the state changes.
    LaunchedEffect(Unit) {
        viewModel.startChildSpan("Tile-Network Latency")
    }

    when (networkLatencyMarkerListUiState) {
        is UIState.Loading -> {
            NetworkLatencyShimmer()
        }

        is UIState.Success -> {
            // A successful but empty list shows the no-data card instead of an empty tile.
            if (networkLatencyMarkerListUiState.data.isEmpty()) {
                ErrorLoadingCard(
                    stringResource(R.string.your_network_latency),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                NetworkLatencyCardUI(
                    onClick = onClick,
                    networkLatencyList = networkLatencyMarkerListUiState.data,
                    isUpdating = networkLatencyMarkerListUiState.isUpdating
                )
            }
        }

        is UIState.Error -> {
            // Tapping this card asks the view model to fetch the latency data again.
            ErrorLoadingCard(
                stringResource(R.string.your_network_latency),
                onClick = { viewModel.getNetworkLatencyData() }
            )
        }

        else -> {}
    }
}
