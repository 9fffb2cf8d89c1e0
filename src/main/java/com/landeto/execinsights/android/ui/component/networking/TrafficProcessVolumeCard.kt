/*
 * Renders the processed-traffic volume tile for either the internet tab or the private tab.
 * TrafficProcessVolumeTile picks the UI state for the active tab and turns loading, error and
 * success into a shimmer, an error card with retry, or the volume card. When the private tab is
 * shown while isZpaEnabled is false, the card is drawn faded and blurred with a SubscriptionCard
 * centred over it. TrafficProcessVolumeCard turns the chart points into MPAndroidChart entries and
 * shows the total, a line chart with a marker from getMarkerView, and a trend sentence from
 * getDescriptionText.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.platform.LocalContext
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
import com.landeto.execinsights.android.ui.component.totaltraffic.DateAndValueMarkerView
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
 * Both tab states are passed in, but only the one matching tabState is rendered. retryAction is
 * called only from the error card. subscriptionInfoData only matters on the private tab.
 */
@Composable
fun TrafficProcessVolumeTile(
    totalTrafficVolumeInternetUIState: UIState<TrafficUsageData>,
    totalTrafficVolumePrivateUIState: UIState<TrafficUsageData>,
    selectedOption: FilterOption = FilterOption.LAST_7_DAYS,
    tabState: TrafficProcessedTabViewState,
    retryAction: () -> Unit,
    subscriptionInfoData: SubscriptionInfoData
) {
    // Any tabState other than INTERNET falls through to the private state.
    val totalTrafficVolumeUIState = if (tabState == TrafficProcessedTabViewState.INTERNET) {
        totalTrafficVolumeInternetUIState
    } else {
        totalTrafficVolumePrivateUIState
    }
    // True only on the PRIVATE tab when isZpaEnabled is false. It decides whether content is
    // blurred and covered by the subscription prompt.
    val isDataNotAvailableForPrivateAccess =
        tabState == TrafficProcessedTabViewState.PRIVATE && !subscriptionInfoData.isZpaEnabled
    // Only Loading, Error and Success draw anything. Any other UIState renders nothing.
    when (totalTrafficVolumeUIState) {
        is UIState.Loading -> {
            YourInternetShimmerLoading()
        }

        is UIState.Error -> {
            // On the private tab without a subscription, a failed request never shows the error
            // card. The user sees the locked preview instead, so retry is not offered there.
            if (isDataNotAvailableForPrivateAccess) {
                // Placeholder data shown behind the subscription prompt
                Box(contentAlignment = Alignment.Center) {
                    // isUpdating is fixed to false so the update indicator never appears over the
                    // placeholder. isSubscribed is false so the card applies its fade and blur.
                    TrafficProcessVolumeCard(
                        data = Constant.privateTrafficUsageData,
                        isUpdating = false,
                        updateTabState = tabState,
                        selectedOption = selectedOption,
                        isSubscribed = false
                    )
                    // Declared after the card inside a centred Box, so the prompt is drawn on top
                    // of the blurred card and centred over it.
                    SubscriptionCard()
                }
            } else {
                // The error from the active tab's state is passed through, and the retry button
                // calls back into retryAction.
                Utils.UIErrorCard(totalTrafficVolumeUIState.error, null, false) { retryAction() }
            }
        }

        is UIState.Success -> {
            Box(contentAlignment = Alignment.Center) {
                // Real data is still shown when the private tab is locked. It is only blurred, and
                // the prompt is layered above it by the check below.
                TrafficProcessVolumeCard(
                    data = totalTrafficVolumeUIState.data,
                    isUpdating = totalTrafficVolumeUIState.isUpdating,
                    updateTabState = tabState,
                    selectedOption = selectedOption,
                    isSubscribed = !isDataNotAvailableForPrivateAccess
                )
                if (isDataNotAvailableForPrivateAccess) {
                    SubscriptionCard()
                }
            }
        }

        else -> {}
    }
}


/**
 * isSubscribed defaults to true. Only the tile passes false, and that turns on the alpha and blur
 * modifier below.
 */
@Composable
private fun TrafficProcessVolumeCard(
    data: TrafficUsageData,
    isUpdating: Boolean,
    updateTabState: TrafficProcessedTabViewState,
    selectedOption: FilterOption,
    isSubscribed: Boolean = true,
) {
    // Each chart point maps one-to-one to an Entry, keeping its order. The same list feeds the
    // chart and the marker's total.
    val values = data.chartData.map { Entry(it.x, it.y) }
    val isInternet = updateTabState == TrafficProcessedTabViewState.INTERNET

    // The fill gradient and the line colour both follow the tab: sapphire for internet, light
    // purple for private.
    val gradient = if (isInternet) R.drawable.gradient_shap else R.drawable.gradient_purple_shap
    val secondaryColor = if (isInternet) {
        CustomColor.sapphire
    } else {
        CustomColor.trafficIncidentLightPurple
    }

    // The marker gets the colour as an ARGB Int because it is a View-based marker, while the chart
    // takes the Compose colour directly. Both use the GB formatter.
    val marker = getMarkerView(
        chartData = values,
        selectedOption = selectedOption,
        labelText = stringResource(R.string.total_volume),
        color = secondaryColor.toArgb(),
        valueFormatterType = ValueFormatterType.GB_VALUE_FORMATTER
    )

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Content is faded and blurred when the user has no subscription for it
        Column(
            modifier = Modifier
                .padding(
                    start = AppDimens.defaultDimens.large,
                    end = AppDimens.defaultDimens.large
                )
                .then(if (isSubscribed) Modifier else Modifier.then(Modifier.alpha(0.2f).blur(AppDimens.defaultDimens.normal))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The end padding keeps the headline figures clear of the top-right corner of the
            // card.
            Row(
                modifier = Modifier.padding(
                    top = AppDimens.defaultDimens.normal2,
                    end = AppDimens.defaultDimens.huge2
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The total, the percentage and the unit are passed as raw toString values. Any
                // rounding or sign formatting happens inside TrafficCard.
                TrafficCard(
                    value = data.totalAgg.toString(),
                    percentValue = data.percentageDifference.toString(),
                    base = data.unit,
                    title = stringResource(R.string.total_volume),
                    tagIdentifier = stringResource(R.string.tag_traffic_process),
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.normal2))

            // The test tag is built from the shared traffic-process tag, so tests can find this
            // chart. The height is fixed at 250.
            SingleLineChart(
                modifier = Modifier.addTestTag(
                    stringResource(
                        R.string.tag_graph,
                        stringResource(R.string.tag_traffic_process)
                    )
                ),
                option = selectedOption,
                shouldShowAxis = true,
                viewHeight = 250f,
                lineData = values,
                valueFormatter = ValueFormatterType.GB_VALUE_FORMATTER,
                gradient = gradient,
                color = secondaryColor,
                label = stringResource(R.string.total_volume),
                markerView = marker
            )
            Spacer(Modifier.height(AppDimens.defaultDimens.large))
            Box(
                modifier = Modifier.background(
                    CustomColor.trafficCardBackground,
                    shape = RoundedCornerShape(AppDimens.defaultDimens.small)
                )
            ) {
                // The sentence changes with the sign of percentageDifference, and zero gets its
                // own wording.
                val trendDescription = getDescriptionText(data, selectedOption)
                Text(
                    text = trendDescription,
                    modifier = Modifier
                        .padding(AppDimens.defaultDimens.normal2)
                        .addTestTag(
                            stringResource(R.string.tag_traffic_trend_description)
                        ),
                    color = CustomColor.stageBreachTitleTextColor,
                    style = paragraph1
                )
            }
            Spacer(Modifier.height(AppDimens.defaultDimens.normal2).fillMaxWidth())
        }
        // This Box is a sibling of the Column in a TopStart Box, so the update indicator overlays
        // the card's bottom-right corner instead of taking layout space.
        Box(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            if (isUpdating) {
                UpdateState()
            }
        }
    }
}

@Composable
private fun getDescriptionText(trafficUsageData: TrafficUsageData, selectedOption: FilterOption): String {
    // percentageDifference is compared with 0L, so it is a Long. Exactly zero uses the no-change
    // text with only the number of days filled in.
    return if (trafficUsageData.percentageDifference == 0L) {
        stringResource(
            R.string.traffic_no_traffic_change,
            selectedOption.days
        )
    } else {
        // For example, a difference of -12 picks the decrease word and prints 12% through abs. A
        // difference of 8 picks increase and prints 8%.
        val increaseOrDecrease =
            if (trafficUsageData.percentageDifference < 0) R.string.decrease else R.string.increase
        stringResource(
            R.string.traffic_text,
            (trafficUsageData.totalAgg.toString() + " " + Utils.getStorageUnitFullForm(trafficUsageData.unit)),
            selectedOption.days,
            (abs(trafficUsageData.percentageDifference).toString() + "%"),
            (trafficUsageData.lastTrend.first.toFloat().toString() + " " + Utils.getStorageUnitFullForm(
                trafficUsageData.lastTrend.second
            )),
            selectedOption.days,
            stringResource(increaseOrDecrease)
        )
    }
}

/**
 * Builds the chart marker. The marker's total is the sum of every y value in chartData, so it can
 * relate a single point to the whole period.
 */
@Composable
fun getMarkerView(
    chartData: List<Entry>,
    selectedOption: FilterOption,
    labelText: String,
    color: Int,
    valueFormatterType: ValueFormatterType
): DateAndValueMarkerView {
    val context = LocalContext.current
    // The y values are summed as Double to avoid Float accumulation. For example, entries with y
    // 1.5 and 2.5 give 4.0, and an empty list gives 0.0.
    val sum = chartData.sumOf { it.y.toDouble() }

    return DateAndValueMarkerView(
        context = context,
        layoutResource = R.layout.date_and_value_marker_view,
        labelText = labelText,
        valueFormatter = valueFormatterType,
        totalYAxisValue = sum,
        showNonDecimalValue = false,
        drawableColor = color,
    )
}
