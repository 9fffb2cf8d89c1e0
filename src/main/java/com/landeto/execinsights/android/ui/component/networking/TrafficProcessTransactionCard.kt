/*
 * Draws the transactions traffic tile for either the internet or the private tab, choosing which
 * of two UI states to show from the selected tab. The public tile maps Loading to a shimmer,
 * Success to the card, and Error to either an error card with retry or, on the private tab without
 * isZpaEnabled, fixed placeholder data under a subscription prompt. The private card turns chart
 * points into chart entries, picks colors by tab, and stacks a headline value, a line chart and a
 * trend sentence. getDescriptionText builds that sentence from the sign and size of the percentage
 * difference.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource

import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.TrafficCard
import com.landeto.execinsights.android.ui.component.common.linecharts.SingleLineChart
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.ui.component.common.loading.YourInternetShimmerLoading
import com.landeto.execinsights.android.ui.component.experience.SubscriptionCard
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.paragraph1
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.constant.TrafficProcessedTabViewState
import com.landeto.execinsights.data.response.SubscriptionInfoData
import com.landeto.execinsights.model.TrafficUsageData
import com.landeto.execinsights.viewmodel.UIState
import kotlin.math.abs

/**
 * The tab decides which state is rendered; the state of the other tab is ignored for this
 * composition.
 */
@Composable
fun TrafficProcessTransactionTile(
    transactionInternetUIState: UIState<TrafficUsageData>,
    transactionPrivateUIState: UIState<TrafficUsageData>,
    selectedOption: FilterOption = FilterOption.LAST_7_DAYS,
    tabState: TrafficProcessedTabViewState,
    retryAction: () -> Unit,
    subscriptionInfoData: SubscriptionInfoData,
) {
    // Only INTERNET selects the internet state; any other tab value falls through to the private
    // state.
    val uiState =
        when (tabState) {
            TrafficProcessedTabViewState.INTERNET ->
                transactionInternetUIState

            else -> transactionPrivateUIState
        }

    // True only on the PRIVATE tab when the subscription lacks isZpaEnabled; it drives both the
    // placeholder on error and the dimmed card with overlay on success.
    val isPrivateWithoutZpa =
        tabState == TrafficProcessedTabViewState.PRIVATE &&
            !subscriptionInfoData.isZpaEnabled

    when (uiState) {
        is UIState.Loading -> {
            YourInternetShimmerLoading()
        }

        is UIState.Error -> {
            // For an unsubscribed private tab an error is not surfaced; the fixed sample data is
            // drawn instead so the prompt has something behind it.
            if (isPrivateWithoutZpa) {
                // Placeholder data shown behind the subscription prompt
                Box(contentAlignment = Alignment.Center) {
                    TrafficProcessTransactionCard(
                        data = Constant.privateTrafficUsageData,
                        isUpdating = false,
                        updateTabState = tabState,
                        selectedOption = selectedOption,
                        isSubscribed = false,
                    )
                    // Declared after the card inside a centered Box, so it is drawn on top of the
                    // dimmed card.
                    SubscriptionCard()
                }
            } else {
                // The retry callback is wrapped in a lambda and passed through unchanged.
                Utils.UIErrorCard(uiState.error, null, false, { retryAction() })
            }
        }

        is UIState.Success -> {
            Box(contentAlignment = Alignment.Center) {
                // Real data is still shown when unsubscribed, but isSubscribed false makes the
                // card apply its alpha and blur.
                TrafficProcessTransactionCard(
                    data = uiState.data,
                    isUpdating = uiState.isUpdating,
                    updateTabState = tabState,
                    selectedOption = selectedOption,
                    isSubscribed = !isPrivateWithoutZpa,
                )
                if (isPrivateWithoutZpa) {
                    SubscriptionCard()
                }
            }
        }

        else -> {}
    }
}

/**
 * Uses no state of its own: every value comes from data and the flags, so it recomposes purely
 * from its inputs.
 */
@Composable
private fun TrafficProcessTransactionCard(
    data: TrafficUsageData,
    isUpdating: Boolean,
    updateTabState: TrafficProcessedTabViewState,
    selectedOption: FilterOption,
    isSubscribed: Boolean = true,
) {
    // Each chart point becomes one chart Entry with the same x and y, in the same order.
    val lineDataList = data.chartData.map { Entry(it.x, it.y) }

    // INTERNET gets the sapphire gradient and color; every other tab gets the purple pair,
    // matching the state choice in the tile.
    val (drawableResId, color) =
        if (updateTabState == TrafficProcessedTabViewState.INTERNET) {
            R.drawable.gradient_shap to CustomColor.sapphire
        } else {
            R.drawable.gradient_purple_shap to CustomColor.trafficIncidentLightPurple
        }

    val type = stringResource(id = R.string.transactions)

    // The marker is given the same entries, color and million formatter as the chart below, so its
    // values line up with the plotted line.
    val markerView =
        getMarkerView(
            lineDataList,
            selectedOption,
            type,
            color.toArgb(),
            ValueFormatterType.MILLION_VALUE_FORMATTER,
        )

    // One tag value is reused as the traffic card identifier and as the argument of the graph tag,
    // keeping test tags in step.
    val trafficId = stringResource(id = R.string.tag_traffic_process)

    // TopStart content lets the column fill the Box while the update indicator is aligned
    // separately to the bottom end.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier =
                Modifier
                    .padding(
                        start = AppDimens.defaultDimens.large,
                        end = AppDimens.defaultDimens.large,
                    ).then(
                        if (isSubscribed) {
                            Modifier
                        } else {
                            // Dims to 20 percent opacity and blurs by the normal dimension, so the
                            // figures stay visible in outline but cannot be read.
                            Modifier
                                .alpha(0.2f)
                                .blur(
                                    radius = AppDimens.defaultDimens.normal,
                                )
                        },
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier =
                    Modifier.padding(
                        top = AppDimens.defaultDimens.normal2,
                        end = AppDimens.defaultDimens.huge2,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Total and percentage are passed as their raw toString forms, with no rounding or
                // unit conversion here.
                TrafficCard(
                    value = data.totalAgg.toString(),
                    percentValue = data.percentageDifference.toString(),
                    base = data.unit,
                    title = stringResource(id = R.string.transactions),
                    tagIdentifier = trafficId,
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
            SingleLineChart(
                modifier =
                    Modifier.addTestTag(
                        stringResource(R.string.tag_graph, trafficId),
                    ),
                option = selectedOption,
                shouldShowAxis = true,
                viewHeight = 250f,
                lineData = lineDataList,
                valueFormatter = ValueFormatterType.MILLION_VALUE_FORMATTER,
                gradient = drawableResId,
                color = color,
                label = stringResource(id = R.string.transactions),
                markerView = markerView,
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

            Box(
                modifier =
                    Modifier.background(
                        shape =
                            RoundedCornerShape(
                                AppDimens.defaultDimens.small,
                            ),
                        color = CustomColor.trafficCardBackground,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Computed inside the description Box so the sentence reflects the current data
                // and selected period.
                val descriptionText = getDescriptionText(data, selectedOption)

                Text(
                    modifier =
                        Modifier
                            .padding(AppDimens.defaultDimens.normal2)
                            .addTestTag(
                                stringResource(R.string.tag_traffic_trend_description),
                            ),
                    text = descriptionText,
                    style = paragraph1,
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2).fillMaxWidth())
        }
        // The Box is always laid out; only its content depends on isUpdating, so the indicator
        // appears over the card during a refresh.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}

/**
 * Picks one of two string resources; a Long percentage difference of exactly zero is the only case
 * without a trend sentence.
 */
@Composable
private fun getDescriptionText(
    data: TrafficUsageData,
    selectedOption: FilterOption,
): String =
    if (data.percentageDifference == 0L) {
        // With no change only the number of days from the filter is inserted.
        stringResource(
            id = R.string.traffic_no_transaction_change,
            selectedOption.days,
        )
    } else {
        // Arguments follow the resource's placeholders in order: total with full unit name, days,
        // absolute percent, last trend value with its unit, days again, then the direction word;
        // for example a difference of -12 yields "12%" and the decrease word.
        stringResource(
            id = R.string.transaction_text,
            "${data.totalAgg} ${Utils.getTransactionUnitFullForm(data.unit)}",
            selectedOption.days,
            "${abs(data.percentageDifference)}%",
            "${data.lastTrend.first} ${Utils.getTransactionUnitFullForm(data.lastTrend.second)}",
            selectedOption.days,
            stringResource(
                id = if (data.percentageDifference < 0) R.string.decrease else R.string.increase,
            ),
        )
    }
