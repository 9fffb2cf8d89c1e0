/*
 * Chooses what the impact card shows from a UIState passed in by the caller: a shimmer while
 * loading, the real card on success, and an error card with retry on error; any other state draws
 * nothing. An ExperienceViewModel obtained from Koin opens a telemetry span once and reloads data
 * on retry.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.component.common.loading.ImpactIncidentShimmer
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.ImpactingMyUserModel
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState

import org.koin.androidx.compose.koinViewModel

@Composable
internal fun UserExperienceImpactCard(
    modifier: Modifier = Modifier,
    navController: NavController,
    experienceImpactDataUiState: UIState<ImpactingMyUserModel>,
    isAdvancePlus: Boolean,
) {
    // Supplied by Koin, so the same instance is used across recompositions.
    val experienceViewModel: ExperienceViewModel = koinViewModel()

    LaunchedEffect(Unit) {
        experienceViewModel.startChildSpan("Tile-User Experience Impact")
    }
    when (experienceImpactDataUiState) {
        is UIState.Loading -> ImpactIncidentShimmer()

        is UIState.Success ->
            UserExperienceImpactCardUI(
                modifier = modifier,
                experienceImpactData = experienceImpactDataUiState.data,
                isUpdating = experienceImpactDataUiState.isUpdating,
                navController = navController,
                isAdvancePlus = isAdvancePlus,
            )

        is UIState.Error ->
            Utils.UIErrorCard(
                error = experienceImpactDataUiState.error,
                resourceId = R.string.digital_experience_impact_title,
            ) {
                // Retry only asks the view model to fetch again; this card sees the result solely
                // through a new experienceImpactDataUiState from its caller.
                experienceViewModel.getUserExpImpactData()
            }
        else -> {
        }
    }
}
