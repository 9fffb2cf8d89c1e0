/*
 * Maps the usage insight state to a loading shimmer, a bar chart UI or an error card whose click
 * calls retryAction.
 */
package com.landeto.execinsights.android.ui.component.applications

import androidx.compose.runtime.Composable
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.UsageInsightShimmer
import com.landeto.execinsights.model.BarChartDataPoints
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun UsageInsightCard(
    usageInsightState: UIState<List<BarChartDataPoints>>,
    retryAction: () -> Unit
) {
    when (usageInsightState) {
        is UIState.Loading -> {
            UsageInsightShimmer()
        }

        is UIState.Success -> {
            // Success data goes straight to the UI with its isUpdating flag; no emptiness check or
            // no-data card is chosen here.
            UsageInsightsUI(usageInsightState.data, usageInsightState.isUpdating)
        }

        is UIState.Error -> {
            ErrorLoadingCard(onClick = { retryAction() })
        }
    }
}
