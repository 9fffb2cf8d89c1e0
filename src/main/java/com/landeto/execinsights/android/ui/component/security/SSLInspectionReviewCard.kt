/*
 * Renders the SSL inspection review tile from a UIState of SSLInspectedDataModel.
 * SSLInspectionReviewCard picks a shimmer, a retry error card, a no-data card or the full tile.
 * SSLInspectionReviewCardUI draws the total traffic, the inspected percentage with its rating
 * label, a bar graph and a legend. SSLInspectionReviewGraphUI draws one bar per traffic entry,
 * scales each bar against the entry before it, and places a dashed red line whose offset comes
 * from calculateDividerPosition. While the tile is in composition it also gets a PrefetchManager
 * and a SecurityViewModel from Koin, to start a span and to prefetch drill-down data for the
 * current filter.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.DashedDivider
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.VerticalProgressBarCard
import com.landeto.execinsights.android.ui.component.common.loading.NetworkLatencyShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.labelNormalBold
import com.landeto.execinsights.android.utils.textHugeBoldHugeStyle
import com.landeto.execinsights.android.utils.textNormalBoldStyle
import com.landeto.execinsights.constant.FilterOption
import com.landeto.execinsights.model.SSLInspectedDataModel
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
import com.landeto.execinsights.prefetch.PrefetchManager
import com.landeto.execinsights.viewmodel.SecurityViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Composable for rendering the SSL Inspection Review Card with various states (Loading, Error, Success).
 */
@Composable
fun SSLInspectionReviewCard(
    uiState: UIState<SSLInspectedDataModel>,
    filterOption: FilterOption,
    retryAction: () -> Unit,
    onClick: () -> Unit,
    ) {
    // Any UIState subtype other than the three handled here falls into the empty else branch and
    // draws nothing, not even a placeholder.
    when (uiState) {
        is UIState.Loading -> NetworkLatencyShimmer()
        is UIState.Error -> {
            // Tapping the error card calls retryAction. The card's own onClick is not passed on,
            // so the drill-down cannot open from this state.
            ErrorLoadingCard(stringResource(id = R.string.ssl_inspection_review), onClick = { retryAction() })
        }
        is UIState.Success -> {
            // Display success UI or 'No Data' error if the SSL inspection data is empty or has zero traffic.
            if (uiState.data.trafficData.isNotEmpty() && (uiState.data.totalTraffic != stringResource(id = R.string.zero_bytes)))
                // The zero check compares against the localized zero-bytes string, so it only
                // hides the tile when totalTraffic was formatted as exactly that text in the
                // current locale. filterOption is passed by position and has to stay third to
                // match the parameter order.
                SSLInspectionReviewCardUI(sslInspectionTrafficData = uiState.data, isUpdating = uiState.isUpdating, filterOption, onClick = onClick)
            else
                ErrorLoadingCard(
                    stringResource(id = R.string.ssl_inspection_review),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
        }
        else -> {}
    }
}

/**
 * Composable for displaying the SSL Inspection Review UI with a card layout.
 */
@Composable
fun SSLInspectionReviewCardUI(
    sslInspectionTrafficData: SSLInspectedDataModel,
    isUpdating: Boolean,
    filterOption: FilterOption,
    onClick: () -> Unit,
) {
    // koinInject resolves the manager from the Koin graph. koinViewModel returns the
    // SecurityViewModel scoped to the nearest ViewModelStoreOwner, so other screens under the same
    // owner share that instance.
    val manager: PrefetchManager = koinInject()
    val securityViewModel: SecurityViewModel = koinViewModel()
    // The span is keyed on Unit, so it starts once when the card enters composition. The prefetch
    // is keyed on filterOption, so it runs again when the filter changes.
    LaunchedEffect(Unit) {
        // This runs again only if the card leaves composition and comes back, for example when it
        // scrolls out of a lazy list and back in.
        securityViewModel.startChildSpan("Tile-SSL Inspection Review")
    }
    LaunchedEffect(filterOption) {
        // When filterOption changes, Compose cancels the previous prefetch coroutine before it
        // launches the new one, so a slow request for an old filter does not keep running.
        manager.prefetchSSLInspectionDrillDownData(filterOption)
    }
    val sslInspectionTrafficDataList = sslInspectionTrafficData.trafficData
    val totalTraffic = sslInspectionTrafficData.totalTraffic
    val inspectedPercentage = sslInspectionTrafficData.inspectedPercentage
    // The label is resolved on every recomposition from the current percentage. For example, 35
    // gives the average label.
    val tagOfInspectedData = getTagOfInspectedData(inspectedPercentage)
    // The outer Box makes the whole tile clickable and lets the update indicator below be stacked
    // over the Card's bottom-end corner.
    Box(modifier = Modifier.fillMaxWidth().clickable { onClick() }) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = AppDimens.defaultDimens.extraSmall)
                .addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_card)),
            shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            border = BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CustomColor.white)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                Text(
                    text = stringResource(id = R.string.ssl_inspection_review),
                    modifier = Modifier.addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_title)),
                    color = CustomColor.contrastTextColor,
                    style = header1
                )
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
                // Display 'No Data' error if the SSL inspection data is empty.
                if (sslInspectionTrafficDataList.isEmpty()) {
                    ErrorLoadingCard(
                        errorCardData = Constant.NoDataError.NoDataCard,
                    )
                } else {
                    // The subtitle, the figures, the graph and the legend only appear when the
                    // list has at least one entry, since the graph needs entries to draw bars.
                    Text(
                        text = stringResource(id = R.string.ssl_inspection_description),
                        modifier = Modifier.addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_subtitle)),
                        color = CustomColor.lightContrastTextColor,
                        style = label
                    )
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(
                            space = AppDimens.defaultDimens.networkIconWidth,
                            alignment = Alignment.Start
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Column {
                            Text(
                                text = totalTraffic,
                                modifier = Modifier
                                    .addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_traffic_amount)),
                                color = CustomColor.contrastTextColor,
                                style = textHugeBoldHugeStyle
                            )
                            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.minor))
                            Text(
                                text = stringResource(id = R.string.total_traffic),
                                modifier = Modifier
                                    .addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_traffic_text)),
                                color = CustomColor.lightContrastTextColor,
                                style = label
                            )
                        }
                        Column {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                Text(
                                    text = "$inspectedPercentage% ",
                                    modifier = Modifier
                                        .addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_percent_amount)),
                                    color = CustomColor.contrastTextColor,
                                    style = textHugeBoldHugeStyle
                                )
                                Text(
                                    text = "($tagOfInspectedData)",
                                    modifier = Modifier
                                        .addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_percent_text)),
                                    color = CustomColor.contrastTextColor,
                                    style = labelNormalBold
                                )
                            }
                            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.minor))
                            Text(
                                text = stringResource(id = R.string.ssl_inspected),
                                color = CustomColor.lightContrastTextColor,
                                style = label
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                    // The graph gets the raw list and the integer percentage. It derives bar
                    // heights and the dashed line position itself.
                    SSLInspectionReviewGraphUI(sslInspectionTrafficDataList, inspectedPercentage)
                    Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CustomColor.cardBackgroundColor)
                            .padding(AppDimens.defaultDimens.extraLarge),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column {
                            Text(
                                text = stringResource(id = R.string.good),
                                color = CustomColor.lightContrastTextColor,
                                style = textNormalBoldStyle
                            )
                            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                            Text(
                                text = stringResource(id = R.string.average),
                                color = CustomColor.lightContrastTextColor,
                                style = textNormalBoldStyle
                            )
                            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                            Text(
                                text = stringResource(id = R.string.very_little),
                                color = CustomColor.lightContrastTextColor,
                                style = textNormalBoldStyle
                            )
                        }
                        // This is the only weighted child in the Row, so it takes all the leftover
                        // width whatever the weight value. That pushes the description column to
                        // the right edge.
                        Spacer(modifier = Modifier.weight(0.5f))
                        Column {
                            Text(
                                text = stringResource(id = R.string.good_desc),
                                color = CustomColor.lightContrastTextColor,
                                style = textNormalBoldStyle
                            )
                            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                            Text(
                                text = stringResource(id = R.string.average_desc),
                                color = CustomColor.lightContrastTextColor,
                                style = textNormalBoldStyle
                            )
                            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))
                            Text(
                                text = stringResource(id = R.string.very_little_desc),
                                color = CustomColor.lightContrastTextColor,
                                style = textNormalBoldStyle
                            )
                        }
                    }
                }
            }
        }
        // This is declared after the Card, so the update indicator draws on top of the card
        // content while a refresh is in progress.
        if (isUpdating) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large)
            ) {
                UpdateState()
            }
        }
    }
}

/**
 * Composable for displaying the SSL Inspection Review Graph with vertical progress bars.
 * It visualizes the percentage of SSL inspected data.
 */
@Composable
fun SSLInspectionReviewGraphUI(
    sslInspectionTrafficDataList: List<SSLInspectedTrafficDataModel>,
    inspectedData: Int
) {
    Box(Modifier.addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_graph))) {
        // A plain local, not remembered state, so it resets to 1.0 on every recomposition. Row is
        // an inline composable, so the loop below finishes before the divider reads this value.
        var previousPercent = 1.0f
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // With percents 0.8, 0.6 and 0.4, the bars get ratios of 0.8/1.0=0.8, 0.6/0.8=0.75 and
            // 0.4/0.6≈0.667. The second arguments are 1.0, 0.8 and 0.6.
            for (index in sslInspectionTrafficDataList.indices) {
                // The first value is this entry's percent relative to the previous entry. The
                // second value is that previous percent, or 1.0 for the first bar. Every bar
                // except the last is marked disabled.
                VerticalProgressBarCard(
                    sslInspectionTrafficDataList[index].text,
                    sslInspectionTrafficDataList[index].percent / previousPercent,
                    previousPercent,
                    tagIdentifier = stringResource(id = R.string.tag_ssl_inspection_review_graph_bar, index),
                    isDisabled = index != sslInspectionTrafficDataList.indices.last,
                    inspectedData = inspectedData
                )
                // A spacer follows every bar, the last one included, so there is trailing space at
                // the row's end.
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.large))
                // The last entry is skipped, so after the loop previousPercent holds the
                // second-to-last entry's percent, or 1.0 when there is a single entry.
                if (index != sslInspectionTrafficDataList.size - 1) {
                    previousPercent = sslInspectionTrafficDataList[index].percent
                }
            }
        }

        // In the three-entry example the divider is placed using 0.6, the second-to-last percent,
        // not the last entry's 0.4.
        val padding = calculateDividerPosition(previousPercent)
        DashedDivider(
            color = CustomColor.redColor,
            modifier = Modifier
                .padding(top = padding)
                .fillMaxWidth()
                .addTestTag(stringResource(id = R.string.tag_ssl_inspection_review_graph_dash_line))
        )
    }
}

/**
 * Marked composable only because stringResource must be called during composition. It can
 * therefore not be used from plain code.
 */
@Composable
private fun getTagOfInspectedData(inspectedPercentage: Int): String {
    // Branches are checked in order, so 20 matches the first range and gets the very-little label.
    // Values outside 0..49 fall through to the good label.
    return when (inspectedPercentage) {
        in 0..20 -> stringResource(id = R.string.very_little)
        in 20..49 -> stringResource(id = R.string.average)
        else -> stringResource(id = R.string.good)
    }
}


/**
 * Calculates the position of the divider based on the percentage of traffic and 'Good' inspection value.
 */
private fun calculateDividerPosition(percentOfTraffic: Float, goodInspectionValue: Float = 0.5f): Dp {
    // Float times Dp uses the imported times extension. With percentOfTraffic 0.6 and the default
    // 0.5, this gives 0.3 of the base dimension.
    val goodInspectionWidth =
        (percentOfTraffic * AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView) * goodInspectionValue
    // The padding is the base dimension minus that width. For 0.6 the result is 0.7 of the base,
    // and for 1.0 it is half. A larger percent moves the dashed line further up.
    return AppDimens.defaultDimens.dataCenterConnectorsDetailsMapView - goodInspectionWidth
}
