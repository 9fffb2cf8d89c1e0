/*
 * Turns the top-risky-location UI state into one card. Loading shows a shimmer placeholder, and
 * Error shows an error card with retry. A successful but empty result shows a no-data card, and
 * any other Success shows the populated card. Only the Success branch uses isNotDemoMode and
 * onClick, and only the Error branch uses retryAction.
 */
package com.landeto.execinsights.android.ui.component.risk

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.MapWithMarkerShimmer
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel
import com.landeto.execinsights.viewmodel.UIState

@SuppressLint("StringFormatInvalid")
@Composable
fun TopRiskyLocationCard(
    isNotDemoMode: Boolean,
    onClick: () -> Unit,
    topRiskyLocationDataUiState: UIState<List<TopRiskyLocationDataModel>>,
    retryAction: () -> Unit
) {
    // Any UIState subtype other than these three falls to the else branch and draws nothing.
    when (topRiskyLocationDataUiState) {
        is UIState.Success -> {
            // An empty Success list becomes a no-data card and is never passed to
            // TopRiskyLocationUICard.
            if (topRiskyLocationDataUiState.data.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(R.string.top_risky_location),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                TopRiskyLocationUICard(
                    isNotDemoMode = isNotDemoMode,
                    onClick = onClick,
                    topRiskyLocationList = topRiskyLocationDataUiState.data,
                    isUpdating = topRiskyLocationDataUiState.isUpdating
                )
            }
        }
        is UIState.Loading -> MapWithMarkerShimmer()
        is UIState.Error -> {
            // The error card gets the error, the card title resource, a true flag and retryAction
            // as its retry callback.
            Utils.UIErrorCard(
                topRiskyLocationDataUiState.error,
                R.string.top_risky_location, true,
                retryAction
            )
        }
        else -> {}
    }

}
