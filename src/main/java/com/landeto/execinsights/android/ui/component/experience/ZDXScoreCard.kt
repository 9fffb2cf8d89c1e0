/*
 * Renders the ZDX score tile from a UI state supplied by the caller: a shimmer while loading, a
 * no-data card or the score content on success, and an error card with retry on failure. It also
 * takes ExperienceViewModel from Koin, both to start a tracing child span and to re-request score
 * data when retry is used.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.data.response.ZDXScoreEntries
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun ZDXScoreCard(
    onClick: () -> Unit,
    zdxScoreListUiState: UIState<List<ZDXScoreEntries>>
) {
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    // Keyed on Unit, so the span starts once when the card enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        experienceViewModel.startChildSpan("Tile-Zdx Score widget")
    }
    when (zdxScoreListUiState) {
        is UIState.Loading -> NetworkLatencyShimmer()
        is UIState.Success -> {
            // A successful but empty list gets the no-data card instead of the score content.
            if (zdxScoreListUiState.data.isEmpty()) {
                ErrorLoadingCard(
                    stringResource(R.string.your_zdx_score),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                ZDXScoreCardUI(
                    onClick,
                    zdxScoreListUiState.data,
                    zdxScoreListUiState.isUpdating
                )
            }
        }

        is UIState.Error -> {
            ErrorLoadingCard(stringResource(R.string.your_zdx_score)) {
                // The card only renders its parameter, so the result of this fetch appears only
                // when the caller passes a new zdxScoreListUiState.
                experienceViewModel.getZDXScoreData()
            }
        }

        else -> {}
    }
}
