/*
 * Renders the asset overview tile on the risk screen: a stacked bar chart of asset counts per
 * group and severity, plus a colour legend. AssetOverviewCard picks a view from the UIState. On a
 * non-empty Success it hands the map to AssetOverviewDataView, which draws the framed card and
 * legend and passes the same map to AssetOverviewGraph. AssetOverviewGraph turns each map entry
 * into one stacked BarEntry, using getSeverityIndex to put each severity's count in a fixed slot.
 * Loading shows a shimmer, Error shows a retryable error card, and any other state draws nothing.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.github.mikephil.charting.data.BarEntry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.model.BarChartConfigModel
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.ui.component.common.barchart.BarChartComponent
import com.landeto.execinsights.android.ui.component.common.linecharts.ValueFormatterType
import com.landeto.execinsights.android.ui.component.common.loading.AssetOverviewShimmer
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.labelInterBold
import com.landeto.execinsights.android.utils.vertical
import com.landeto.execinsights.constant.Severity
import com.landeto.execinsights.model.risk.AssetOverviewModel
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlin.math.max
import org.koin.androidx.compose.koinViewModel

/**
 * Chooses the tile's content from uiState alone. An empty success map is shown as a no-data card
 * rather than as an empty chart, and UIState variants other than Loading, Success and Error
 * compose nothing.
 */
@Composable
fun AssetOverviewCard(
    isNotDemoMode: Boolean,
    uiState: UIState<Map<String, List<AssetOverviewModel>>>,
    navigationAction: () -> Unit,
    retryAction: () -> Unit,
) {
    when (uiState) {
        is UIState.Loading -> AssetOverviewShimmer()

        is UIState.Success -> {
            val assetDataList = uiState.data
            if (assetDataList.isEmpty()) {
                ErrorLoadingCard(
                    stringResource(R.string.asset_overview),
                    errorCardData = Constant.NoDataError.NoDataCard
                )
            } else {
                // The data stays on screen while isUpdating is true; the update indicator drawn at
                // the card's bottom-end corner marks the refresh.
                AssetOverviewDataView(isNotDemoMode, uiState.isUpdating, assetDataList, navigationAction)
            }
        }

        is UIState.Error -> Utils.UIErrorCard(
            uiState.error,
            R.string.asset_overview,
            true,
            retryAction = retryAction
        )

        else -> Unit
    }
}

/**
 * Draws the populated card: the title, the chart, and a two-column legend of coloured items and
 * classification texts, with an optional update indicator overlaid in the outer Box.
 */
@Composable
private fun AssetOverviewDataView(
    isNotDemoMode: Boolean,
    isUpdating: Boolean,
    assetDataList: Map<String, List<AssetOverviewModel>>,
    navigationAction: () -> Unit
) {
    val tagIdentifier = stringResource(R.string.tag_asset_overview)
    val riskViewModel: RiskViewModel = koinViewModel()
    // Keyed on Unit, this effect runs once each time the view enters composition, not on
    // recomposition or data changes, so the child span starts once per appearance.
    LaunchedEffect(Unit) {
        riskViewModel.startChildSpan("Tile-Asset Overview")
    }
    // Taps are enabled only when isNotDemoMode is false. Modifiers apply in order, so the border
    // hugs the outer edge and the background is drawn only inside the padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor),
                RoundedCornerShape(AppDimens.defaultDimens.normal)
            )
            .padding(AppDimens.defaultDimens.extraLarge)
            .background(CustomColor.white)
            .clickable(
                enabled = !isNotDemoMode,
                onClick = { navigationAction() }
            )
            .addTestTag(
                stringResource(R.string.tag_card, tagIdentifier)
            )
    ) {
        Column {
            Text(
                modifier = Modifier.addTestTag(
                    stringResource(R.string.tag_title, tagIdentifier)
                ),
                text = stringResource(R.string.asset_overview),
                color = CustomColor.contrastTextColor,
                style = header1
            )
            AssetOverviewGraph(assetDataList, tagIdentifier)
            Spacer(Modifier.height(AppDimens.defaultDimens.extraLarge))
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(CustomColor.cardBackgroundColor)
                        .border(
                            BorderStroke(AppDimens.defaultDimens.minor, CustomColor.cardBackgroundColor),
                            RoundedCornerShape(AppDimens.defaultDimens.normal)
                        )
                        .padding(AppDimens.defaultDimens.extraLarge)
                        .addTestTag(stringResource(R.string.tag_card, tagIdentifier))
            ) {
                // The legend text, the reversed colour list and the type array are read with the
                // same index. The colour list and the type array need at least as many items as
                // the legend text array, or indexing fails.
                val legendList = stringArrayResource(R.array.asset_overview_legend).toList()
                // The legend lists colours in the reverse of the order passed to the chart as
                // barColors.
                val legendListColors = Utils.stackBarColor().reversed()
                val legendListType = stringArrayResource(R.array.asset_overview_legend_type).toList()
                Column(Modifier.weight(1f)) {
                    legendList.forEachIndexed { index, legendText ->
                        LegendItem(
                            color = legendListColors[index],
                            text = legendText,
                            textStyle = labelInterBold,
                            tagIdentifier = legendListType[index]
                        )
                    }
                }

                // Classification rows also take their test tags from legendListType by index, so
                // this array must not be longer than the type array.
                val legendClassificationList = stringArrayResource(R.array.asset_overview_legend_classification).toList()
                Column(Modifier.weight(1f)) {
                    legendClassificationList.forEachIndexed { index, legendText ->
                        Text(
                            modifier = Modifier
                                .padding(AppDimens.defaultDimens.extraSmall)
                                .addTestTag(
                                    stringResource(R.string.tag_classification, legendListType[index])
                                ),
                            text = legendText,
                            color = CustomColor.riskArcRiskTextColor,
                            style = labelInterBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }

        // The indicator is aligned to the outer Box rather than the Column, so it overlays the
        // content instead of adding height.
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
 * Builds one stacked bar per map entry, in the map's iteration order. It labels the x axis with
 * keys.toList() in that same order, so each label sits under its own bar.
 */
@Composable
private fun AssetOverviewGraph(assetDataList: Map<String, List<AssetOverviewModel>>, tagIdentifier: String) {
    val dataSets = ArrayList<BarEntry>()
    var maxYValue = 0f
    for ((index, data) in assetDataList.entries.withIndex()) {
        // Each bar has five stack slots that start at zero, so a severity missing from the list
        // draws as an empty segment.
        val assetCount = MutableList(5) { 0f }
        data.value.forEach {
            // A severity repeated in one list overwrites the earlier count instead of adding to
            // it. Example: an entry at index 0 with CRITICAL=3 and LOW=7 puts 3 and 7 in the slots
            // of those ordinals and leaves the other slots at zero.
            assetCount[getSeverityIndex(it.severity)] = it.assetCount.toFloat()
        }
        // maxYValue tracks the largest single segment across all bars, not the stacked total. In
        // the example above it becomes 7, even though that bar's stack sums to 10.
        maxYValue = max(maxYValue, assetCount.max())
        dataSets.add(
            BarEntry(
                index.toFloat(),
                assetCount.toFloatArray()
            )
        )
    }

    // The axis interval is the largest segment divided by the number of Severity entries. If
    // Severity has five entries and the maximum is 7, the step is 1.4. When every count is zero,
    // the interval is 0.
    val model = BarChartConfigModel(
        barData = dataSets,
        barColors = Utils.stackBarColor().toMutableList(),
        xAxisLabelList = assetDataList.keys.toList(),
        barWidth = 0.5f,
        interval = maxYValue / Severity.entries.size
    )

    Row(verticalAlignment = Alignment.CenterVertically) {
        val assetCount = stringResource(R.string.asset_count)
            // The vertical modifier plus a -90 degree rotation stand the axis caption on its side
            // to the left of the chart, centred vertically by the Row.
            Text(
                modifier = Modifier
                    .vertical()
                    .rotate(-90f)
                    .padding(bottom = AppDimens.defaultDimens.normal)
                    .addTestTag(stringResource(R.string.tag_label, tagIdentifier)),
                text = assetCount,
                textAlign = TextAlign.Center,
                color = CustomColor.lightContrastTextColor,
                style = label
            )
            // The chart gets the tag identifier as its label, and values are formatted with the
            // million-value formatter.
            BarChartComponent(
                modifier = Modifier.addTestTag(
                        stringResource(R.string.tag_graph, tagIdentifier)
                    ),
                viewHeight = AppDimens.defaultDimens.usageInsightCardHeight,
                chartConfig = model,
                valueFormatter = ValueFormatterType.MILLION_VALUE_FORMATTER,
                label = tagIdentifier
            )
    }
}

/**
 * Maps a severity name, ignoring case, to its Severity ordinal, which AssetOverviewGraph uses as
 * the stack slot index. Any name other than the five listed returns -1.
 */
private fun getSeverityIndex(severity: String): Int = when {
    "CRITICAL".equals(severity, true) -> Severity.CRITICAL.ordinal
    "HIGH".equals(severity, true) -> Severity.HIGH.ordinal
    "MEDIUM".equals(severity, true) -> Severity.MEDIUM.ordinal
    "LOW".equals(severity, true) -> Severity.LOW.ordinal
    "NORISK".equals(severity, true) -> Severity.NORISK.ordinal
    else -> -1
}
