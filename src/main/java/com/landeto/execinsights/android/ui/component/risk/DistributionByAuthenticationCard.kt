/*
 * Shows how assets split between authenticated and unauthenticated as a donut chart with a legend.
 * The public composable branches on the UI state: loading shows a shimmer, an error shows a card
 * with a retry action, an empty success shows a no-data card, and a non-empty success goes to the
 * private overload. That overload reads only the first entry and turns its two counts into two
 * chart slices, colored by position. While a refresh is in progress, an update indicator sits over
 * the bottom-right corner.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.DonutChartLegend
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.loading.DistributionByAuthShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.risk.DistributionByAuthEntry
import com.landeto.execinsights.viewmodel.UIState

@Composable
fun DistributionByAuthenticationCard(
    uiState: UIState<List<DistributionByAuthEntry>>,
    retryAction: () -> Unit
) {
    // Any state not matched below renders nothing.
    when (uiState) {
        is UIState.Loading -> DistributionByAuthShimmer()

        is UIState.Success -> {
            // The private overload reads data[0], so an empty list has to be caught here or it
            // would throw an index-out-of-bounds exception.
            if (uiState.data.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(R.string.total_assets),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                // The List and Boolean arguments select the private overload, not this one.
                DistributionByAuthenticationCard(uiState.data, uiState.isUpdating)
            }
        }

        is UIState.Error -> {
            // Tapping the card calls retryAction, which lets the caller reload the data.
            ErrorLoadingCard(
                title = stringResource(R.string.total_assets),
                onClick = { retryAction() }
            )
        }
        else -> {}
    }
}

@Composable
private fun DistributionByAuthenticationCard(
    data: List<DistributionByAuthEntry>,
    isUpdating: Boolean
) {
    // Only the first entry is read, and any further entries are ignored.
    val entry = data[0]
    // The slice order (authenticated, then unauthenticated) is what the index-based color mapping
    // below relies on. The counts are narrowed with toInt.
    val graphData = listOf(
        DonutItem(stringResource(R.string.authenticated), entry.authAssetCount.toInt()),
        DonutItem(stringResource(R.string.unauthenticated), entry.unauthAssetCount.toInt())
    )
    // Index 0 is catalinaBlue and index 1 is blue. With exactly two items, the grayDisabled
    // fallback is never reached.
    val color = graphData.indices.map { index ->
        when (index) {
            0 -> CustomColor.catalinaBlue
            1 -> CustomColor.blue
            else -> CustomColor.grayDisabled
        }
    }
    // The chart and the legend read the same state value, so their colors stay matched.
    val colorsState = rememberUpdatedState(newValue = color)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppDimens.defaultDimens.extraLarge)
            .background(CustomColor.white)
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
            .addTestTag(stringResource(R.string.tag_asset_distribution_auth_graph))) {
            DonutChart(
                AppDimens.defaultDimens.trafficIncidentCardHeight,
                donutChartData = graphData,
                colors = colorsState.value,
                radius = Constant.DONUT_RADIUS,
                donutWidth = Constant.DONUT_WIDTH,
                valueLabel = stringResource(R.string.total_assets),
                showLegend = false
            )

            // The weighted spacer takes up the leftover height and pushes the legend to the bottom
            // of the column.
            Spacer(modifier = Modifier.weight(1f))
            // The legend gets a mutable copy of the colors, and its numeric values are hidden.
            DonutChartLegend(
                modifier = Modifier.fillMaxWidth(),
                data = graphData,
                value = colorsState.value.toMutableList(),
                shouldShowValue = false,
                tagIdentifier = stringResource(R.string.tag_asset_distribution_auth_legend)
            )
        }
        // Refresh indicator pinned to the bottom end corner
        Box(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // When not updating, the overlay box stays empty.
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}
