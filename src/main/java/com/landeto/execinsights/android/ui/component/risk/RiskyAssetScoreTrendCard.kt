/*
 * Shows a risky asset's risk-score trend as a card that follows the screen's UIState: a shimmer
 * while loading, an error sheet with retry, or the chart once data arrives. On success, the trend
 * points feed both the line chart and its tap marker. The first and last entries of the model fill
 * a one-sentence summary below the chart. An update badge is drawn over the card while a refresh
 * runs.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.DescriptionBlock
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.linecharts.ShowFixedAxis
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetShimmerLoading
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.risk.RiskAssetDetailTrendModel
import com.landeto.execinsights.utils.SharedUtils
import com.landeto.execinsights.viewmodel.UIState

/**
 * Picks the content from the UIState. Any state other than Loading, Error or Success draws
 * nothing, so the card takes no space.
 */
@Composable
fun RiskyAssetScoreTrendCard(
    uiState: UIState<RiskAssetDetailTrendModel>,
    retryAction: () -> Unit,
) {
    when (uiState) {
        is UIState.Loading -> YourInternetShimmerLoading()
        is UIState.Error -> ErrorLoadingSheet { retryAction() }
        is UIState.Success -> RiskyAssetScoreTrendUI(uiState.isUpdating, uiState.data)
        else -> {}
    }
}

/**
 * Builds the success layout. The trend list drives the chart, the marker total and the chart's
 * filter option. firstEntry and lastEntry are read separately and drive only the summary text.
 */
@Composable
private fun RiskyAssetScoreTrendUI(isUpdating: Boolean, model: RiskAssetDetailTrendModel) {
    val testTag = stringResource(id = R.string.tag_risky_asset_score_trend)
    val label = stringResource(R.string.risk_score)
    // The marker and its total are rebuilt on every recomposition, because nothing here remembers
    // them.
    val marker =
        DateAndValueMarkerView(
            LocalContext.current,
            R.layout.date_and_value_marker_view,
            label,
            ValueFormatterType.MILLION_VALUE_FORMATTER,
            // Total of all trend values
            model.trend.sumOf { it.y.toDouble() },
            false,
            showNonDecimalValue = true,
        )
    // Keeps the trend order, so the chart entries line up one-to-one with model.trend.
    val chartData =
        model.trend.map { dataPair ->
            Entry(dataPair.x, dataPair.y)
        }

    // The outer Box exists so the update badge can be aligned over the Column instead of being
    // laid out after it.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier =
            Modifier
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge)
                .addTestTag(
                    stringResource(R.string.tag_segment_ctrl, testTag),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.risk_asset_score_trend),
                modifier =
                Modifier.addTestTag(
                    stringResource(id = R.string.tag_title, testTag),
                ),
                style = header1,
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
            // Turns on the fixed-axis local only for this SingleLineChart subtree. Other charts
            // are not affected.
            CompositionLocalProvider(ShowFixedAxis.localShouldShoeFixedAxis provides true) {
                SingleLineChart(
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_your_transaction_widget_graph, testTag)),
                    option = getFilterOption(model.trend),
                    shouldShowAxis = true,
                    viewHeight = 250f,
                    lineData = chartData,
                    valueFormatter = ValueFormatterType.SCORE_VALUE_FORMATTER,
                    gradient = R.drawable.gradient_shap,
                    color = CustomColor.sapphire,
                    label = label,
                    markerView = marker,
                )
            }
            // Compares the first components as truncated Ints. For example, 72.6 and 65 give 72 -
            // 65 = 7, which is above 0, so the text says decrease. Equal values, or any difference
            // that truncates to 0, count as increase.
            val trendType =
                if (model.firstEntry.first.toInt() - model.lastEntry.first.toInt() > 0) {
                    R.string.decrease
                } else {
                    R.string.increase
                }
            // The order must match the placeholders of risk_asset_score_trend_description: trend
            // word, day span, first value, last value. differenceInDays receives the last entry's
            // second component before the first entry's.
            val descriptionParams =
                arrayOf(
                    stringResource(trendType),
                    SharedUtils.differenceInDays(
                        model.lastEntry.second.toLong(),
                        model.firstEntry.second.toLong(),
                    ),
                    model.firstEntry.first,
                    model.lastEntry.first,
                )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))

            DescriptionBlock(
                stringResource(R.string.risk_asset_score_trend_description, *descriptionParams),
                testTag,
            )
        }
        // While the Success state is updating, the badge sits at the bottom-end corner over the
        // existing content. The old data stays visible.
        if (isUpdating) {
            Box(
                modifier =
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large),
                contentAlignment = Alignment.TopStart,
            ) {
                UpdateState()
            }
        }
    }
}

/**
 * Chooses the chart's filter option from the point count. Exactly 2 points give UNKNOWN and
 * exactly 3 give LAST_14_DAYS. Every other count, including 0, 1 and 4 or more, falls through to
 * LAST_90_DAYS.
 */
private fun getFilterOption(chartData: List<LineChartDataPoint>) = when {
    chartData.size == 2 -> FilterOption.UNKNOWN
    chartData.size == 3 -> FilterOption.LAST_14_DAYS
    else -> FilterOption.LAST_90_DAYS
}
