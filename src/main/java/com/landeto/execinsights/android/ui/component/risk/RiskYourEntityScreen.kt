/*
 * Chooses what the entity risk section shows from a UI state. Failure shows an error card with
 * retry, loading shows a shimmer placeholder, and an empty success shows a no-data card. Any other
 * success shows the entities card. The view model comes from Koin only so an analytics event can
 * be logged when data is present.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.RiskYourEntityShimmer
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.RiskEntityDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskYourEntityScreen(
    uiState: UIState<List<RiskEntityDataModel>>,
    retryAction: () -> Unit
) {
    val riskScoreViewModel = koinViewModel<RiskViewModel>()
    // Any other UIState subtype renders nothing.
    when (uiState) {
        is UIState.Error -> {
            // Brings Utils into scope so UIErrorCard can get the error, the section title resource
            // and retryAction.
            with(Utils) {
                UIErrorCard(
                    uiState.error,
                    R.string.your_entities,
                    true,
                    retryAction
                )
            }
        }

        is UIState.Loading -> {
            RiskYourEntityShimmer()
        }

        is UIState.Success -> {
            // A successful but empty list counts as no data and is not passed to the entities
            // card.
            if (uiState.data.isEmpty()) {
                ErrorLoadingCard(
                    stringResource(id = R.string.your_entities),
                    false,
                    Constant.NoDataError.NoDataCard,
                    false
                )
            } else {
                // This is a plain call during composition, so the event is sent on every
                // composition that reaches this branch, not once per load.
                riskScoreViewModel.collectAnalyticsEvent(
                    "risk_event",
                    "risk_your_entity"
                )
                RiskYourEntitiesCardUI(isUpdating = uiState.isUpdating, data = uiState.data)
            }
        }

        else -> {}
    }
}
