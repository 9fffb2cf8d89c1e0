/*
 * Chooses the risk framework card content from the UI state. Loading shows a shimmer placeholder,
 * and Success passes the data and its isUpdating flag to RiskFrameworkCardUI. Error shows an error
 * card that can call retryAction, followed by a spacer. Any other state draws nothing.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.loading.TrafficIncidentsShimmer
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import com.landeto.execinsights.viewmodel.UIState

/**
 * onClick and isNotDemoMode are only forwarded on Success; retryAction is only used on Error.
 */
@Composable
fun RiskFrameworkCard(
    isNotDemoMode: Boolean,
    onClick: () -> Unit,
    riskFrameworkDataUiState: UIState<RiskFrameworkDataModel>,
    retryAction: () -> Unit,
) {

    when (riskFrameworkDataUiState) {
        is UIState.Loading -> {
            TrafficIncidentsShimmer()
        }

        is UIState.Success -> {
            RiskFrameworkCardUI(
                isNotDemoMode = isNotDemoMode,
                onClick = onClick,
                riskFrameworkData = riskFrameworkDataUiState.data,
            isUpdating = riskFrameworkDataUiState.isUpdating
            )
        }

        is UIState.Error -> {
            Utils.UIErrorCard(riskFrameworkDataUiState.error, R.string.top_risk_framework, true, retryAction)
            // Adds the extraLarge gap below the error card only; the other branches add no spacing
            // here.
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        }
        else -> {}
    }
}
