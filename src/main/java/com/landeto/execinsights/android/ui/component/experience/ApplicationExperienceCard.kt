/*
 * Shows the application experience tile by switching on the UI state it is given: a shimmer while
 * loading, a no-data card when a successful result has no graph items, the full card otherwise,
 * and an error card whose retry asks the view model to load again. A tracing child span is started
 * when the composable enters composition.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.AppExperienceShimmer
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.viewmodel.ExperienceViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun ApplicationExperienceCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    applicationExperienceDataUiState: UIState<DigitalExpScoreEntriesModel>,
    subscriptionInfo: SubscriptionInfoData
) {
    val experienceViewModel: ExperienceViewModel = koinViewModel()
    // Keyed on Unit, this effect runs once per entry into composition, so recompositions caused by
    // state changes do not start extra spans.
    LaunchedEffect(Unit) {
        experienceViewModel.startChildSpan(
            "Tile-Application Experience"
        )
    }
    when (applicationExperienceDataUiState) {
        is UIState.Loading -> AppExperienceShimmer()
        is UIState.Success -> {
            // An empty graph item list is shown as the no-data card even though the load itself
            // succeeded.
            if (applicationExperienceDataUiState.data.expGraphItemListData.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(R.string.application_experience),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                ApplicationExperienceCardUI(
                    modifier,
                    onClick,
                    applicationExperienceDataUiState.data,
                    applicationExperienceDataUiState.isUpdating,
                    subscriptionInfo
                )
            }
        }

        is UIState.Error -> {
            Utils.UIErrorCard(
                applicationExperienceDataUiState.error,
                R.string.application_experience
            ) {
                // This composable shows the reloaded result only once the caller passes a new
                // applicationExperienceDataUiState.
                experienceViewModel.getAppExperienceData()
            }
        }

        else -> {
        }
    }
}
