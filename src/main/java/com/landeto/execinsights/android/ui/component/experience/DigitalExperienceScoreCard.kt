/*
 * Chooses what the Digital Experience Score tile shows from a UIState: a shimmer while loading,
 * the card UI with its data and update flag on success, and an error card on failure. The retry on
 * the error card asks ExperienceViewModel to reload the score data.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.DigitalExpScoreShimmer
import com.landeto.execinsights.data.response.DigitalExpScoreEntries
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun DigitalExperienceScoreCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    uiState: UIState<DigitalExpScoreEntries>
) {
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    // Keyed on Unit, so the child span starts once when the card enters composition and not again
    // on state changes.
    LaunchedEffect(key1 = Unit) {
        experienceViewModel.startChildSpan("Tile-Digital Experience Score widget")
    }
    when (uiState) {
        is UIState.Loading -> DigitalExpScoreShimmer()
        is UIState.Success -> DigitalExperienceScoreCardUI(modifier, onClick, uiState.data, uiState.isUpdating)
        is UIState.Error -> {
            ErrorLoadingCard(stringResource(R.string.digital_experience_score)) {
                // Retry only requests the reload; this card still renders whatever uiState its
                // caller passes in.
                experienceViewModel.getDigitalExperienceScoreData()
            }
        }
    }
}
