/*
 * Renders the malicious transactions tile on the security screen from a UIState. The public card
 * picks what to show: a shimmer while loading, an error card with retry on error, a no-data card
 * when a success carries no chart points, and otherwise the private data view. The data view
 * resolves a PrefetchManager and SecurityViewModel through Koin. It starts a tracing span,
 * prefetches transaction details for the current filter, and draws a clickable card with a title,
 * a description, totals and a line chart. When the success state is marked as updating, an
 * indicator is overlaid on the card.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetShimmerLoading
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.security.MaliciousTransactionUsageData
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * retryAction reaches only the error card and navigate reaches only the data view. Any UIState
 * subtype other than these three renders nothing.
 */
@Composable
fun MaliciousTransactionsCard(
    uiState: UIState<MaliciousTransactionUsageData>,
    filterOption: FilterOption,
    retryAction: () -> Unit,
    navigate: () -> Unit,
) {
    when (uiState) {
        is UIState.Loading -> YourInternetShimmerLoading()
        is UIState.Error -> ErrorLoadingCard(
            title = stringResource(R.string.malicious_transactions),
            onClick = retryAction,
        )
        is UIState.Success -> {
            // A Success with an empty chartData list is shown as the no-data card, so the chart is
            // never given zero entries. That card gets no onClick, so it offers no retry.
            if (uiState.data.chartData.isEmpty()) {
                ErrorLoadingCard(
                    title = stringResource(R.string.malicious_transactions),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                uiState.data.run {
                    // isUpdating comes from the Success state, so the loaded data stays on screen
                    // while the update indicator is drawn over it.
                    MaliciousTransactionDataView(
                        data = uiState.data,
                        isUpdating = uiState.isUpdating,
                        filterOption = filterOption,
                        navigate = navigate,
                    )
                }
            }
        }
        else -> {}
    }
}

@Composable
private fun MaliciousTransactionDataView(
    data: MaliciousTransactionUsageData,
    isUpdating: Boolean,
    filterOption: FilterOption,
    navigate: () -> Unit,
) {
    // koinViewModel returns the view model scoped to the current ViewModelStoreOwner, so the span
    // starts on the instance that other composables under that owner share.
    val prefetch: PrefetchManager = koinInject()
    val observabilityViewModel: SecurityViewModel = koinViewModel<SecurityViewModel>()

    // The span is keyed on Unit, so it starts once when this view enters composition. The prefetch
    // is keyed on filterOption, so it runs again when the filter changes.
    LaunchedEffect(Unit) {
        observabilityViewModel.startChildSpan("Tile-Malicious Transaction")
    }
    LaunchedEffect(filterOption) {
        prefetch.prefetchYourTransactionDetailsData(filterOption)
    }
    // Each chart point becomes an MPAndroidChart Entry with its x and y kept as they are. For
    // example, a point at x 3 and y 12.5 becomes Entry(3, 12.5).
    val entryList = data.chartData.map { dataPoint ->
        Entry(dataPoint.x, dataPoint.y)
    }
    // The outer Box holds both the card and the optional indicator, so the indicator's BottomEnd
    // alignment is measured against the card's bounds.
    Box(modifier = Modifier) {
        // Modifiers apply from outside in, so the bottom padding sits outside clickable. That
        // strip is spacing below the card and does not take taps.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .addTestTag(tag = stringResource(id = R.string.tag_malicious_transactions_card_security))
                .wrapContentHeight()
                .padding(bottom = AppDimens.defaultDimens.extraSmall)
                .clickable {
                    // The whole card is the tap target, and every tap calls navigate with no
                    // arguments. The filter is not passed along here; it is used only for the
                    // prefetch above.
                    navigate()
                },
            shape = RoundedCornerShape(size = AppDimens.defaultDimens.normal),
            border = BorderStroke(
                width = AppDimens.defaultDimens.minor,
                color = CustomColor.dimColor
            )
        ) {
            // The white background on the Column paints over the Card's own container color inside
            // the rounded border.
            Column(
                modifier = Modifier
                    .background(color = CustomColor.white)
                    .padding(AppDimens.defaultDimens.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.malicious_transactions),
                    modifier = Modifier.addTestTag(tag = stringResource(R.string.tag_malicious_transactions_title)),
                    color = CustomColor.contrastTextColor,
                    style = header1,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
                Text(
                    text = stringResource(R.string.malicious_transactions_description),
                    modifier = Modifier.addTestTag(tag = stringResource(R.string.tag_malicious_transactions_subtitle)),
                    color = CustomColor.lightContrastTextColor,
                    style = label,
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                // totalAgg and percentageDifference are passed as plain toString output, so any
                // rounding or sign display is left to TrafficCard. data.unit is passed as base.
                TrafficCard(
                    value = data.totalAgg.toString(),
                    percentValue = data.percentageDifference.toString(),
                    base = data.unit,
                    title = stringResource(R.string.threats_blocked),
                    tagIdentifier = stringResource(R.string.tag_malicious_transactions),
                )
                SingleLineChart(
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_malicious_transactions_line_graph)),
                    lineData = entryList,
                    valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
                    gradient = R.drawable.gradient_shap,
                    color = CustomColor.sapphire,
                )
            }
        }
        // The indicator is placed only while isUpdating is true. It sits in the Box's bottom-end
        // corner, on top of the card.
        if (isUpdating) {
            Box(
                modifier = Modifier.align(alignment = Alignment.BottomEnd),
            ) {
                UpdateState()
            }
        }
    }
}
