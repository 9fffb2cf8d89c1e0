package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.security.MaliciousTransactionUsageData
import com.landeto.execinsights.viewmodel.UIState

/**
 * Composable function that displays either a loading shimmer, an error card, or malicious transaction
 * usage data in a card layout based on the current UI state.
 *
 * @param uiState The current state of the UI, which can be loading, error, or success.
 * @param description A description providing additional context or information.
 * @param subText A subtitle or secondary text for additional information.
 * @param option The filter option representing the selected time range.
 * @param tagIdentifier An identifier to uniquely identify this component for testing purposes.
 * @param retryAction A lambda function to be invoked for retrying data loading in case of an error.
 */
@Composable
fun YourTransactionMaliciousAndPolicyBlockTransactionCard(
    uiState: UIState<MaliciousTransactionUsageData>,
    description: String,
    subText: String,
    option: FilterOption = FilterOption.LAST_7_DAYS,
    tagIdentifier: String,
    retryAction: () -> Unit
) {
    // Any state other than Loading, Error or Success renders nothing.
    when (uiState) {
        is UIState.Loading -> YourInternetShimmerLoading()
        is UIState.Error -> ErrorLoadingCard(
            onClick = retryAction
        )

        is UIState.Success -> MaliciousTransactionDataView(
            uiState.data,
            description,
            subText,
            uiState.isUpdating,
            option,
            tagIdentifier
        )

        else -> {}
    }
}

/**
 * A composable function that renders a view for displaying malicious transaction-related data and charts.
 *
 * @param data The transaction data to display.
 * @param description Additional description for the transaction card.
 * @param subText Additional subtext for the transaction card within the chart.
 * @param isUpdating Whether the update indicator is shown.
 * @param option Filter option for the chart's time range.
 * @param tagIdentifier Identifier tag for testing.
 */
@Composable
private fun MaliciousTransactionDataView(
    data: MaliciousTransactionUsageData,
    description: String,
    subText: String,
    isUpdating: Boolean,
    option: FilterOption,
    tagIdentifier: String
) {
    val context = LocalContext.current
    // The marker's total is the sum of every point's y value, taken as a double, so a point of 2,
    // 3 and 5 gives 10.0. It is passed by position between named arguments, so its place in the
    // list matters.
    val view = DateAndValueMarkerView(
        context = context,
        layoutResource = R.layout.date_and_value_marker_view,
        labelText = subText,
        valueFormatter = ValueFormatterType.MILLION_VALUE_FORMATTER,
        data.chartData.sumOf { it.y.toDouble() },
        showPercent = true
    )
    // Each point keeps its x and y unchanged. An empty list here selects the no-data branch below.
    val inputData = data.chartData.map {
        Entry(it.x, it.y)
    }
    // The outer Box exists so the update indicator can overlap the column.
    Box(modifier = Modifier) {
        // The test tag is built from tagIdentifier, so several of these cards on one screen get
        // distinct tags.
        Column(
            modifier = Modifier
                .background(CustomColor.white)
                .padding(AppDimens.defaultDimens.extraLarge)
                .addTestTag(
                    stringResource(
                        id = R.string.tag_malicious_tx_dd_overall_widget,
                        tagIdentifier
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no chart points, the headline figures and chart are replaced by a no-data card,
            // but the description below is still shown.
            if (inputData.isNotEmpty()) {
                // The total and the percentage difference are shown through toString with no
                // rounding or formatting here.
                TrafficCard(
                    value = data.totalAgg.toString(),
                    percentValue = data.percentageDifference.toString(),
                    base = data.unit,
                    subText,
                    tagIdentifier = tagIdentifier
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                // The chart and its marker share the same formatter and dateIdentifier, so the
                // axis and the marker label values the same way.
                SingleLineChart(
                    modifier = Modifier.addTestTag(
                        stringResource(
                            id = R.string.tag_your_transaction_widget_graph,
                            tagIdentifier
                        )
                    ), option = option,
                    shouldShowAxis = true,
                    viewHeight = 250f,
                    lineData = inputData,
                    valueFormatter = ValueFormatterType.MILLION_VALUE_FORMATTER,
                    gradient = R.drawable.gradient_shap,
                    color = CustomColor.sapphire,
                    label = subText,
                    markerView = view
                )
            } else {
                ErrorLoadingCard(
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            }
            // This spacing and the description box always render, whichever branch ran above.
            Spacer(modifier = Modifier.height(height = AppDimens.defaultDimens.extraLarge2))
            Box(
                modifier = Modifier
                    .background(
                        color = CustomColor.trafficCardBackground,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.small)
                    )
            ) {
                Text(
                    text = description,
                    modifier = Modifier
                        .padding(AppDimens.defaultDimens.normal2)
                        .addTestTag(
                            stringResource(
                                id = R.string.tag_your_transaction_widget_description,
                                tagIdentifier
                            )
                        ),
                    color = CustomColor.stageBreachTitleTextColor,
                    style = paragraph1
                )
            }
        }
        // Drawn after the column inside the same Box, so the update indicator sits on top of the
        // card's bottom-end corner rather than taking space in the layout.
        if (isUpdating) {
            Box(
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                UpdateState()
            }
        }
    }
}
