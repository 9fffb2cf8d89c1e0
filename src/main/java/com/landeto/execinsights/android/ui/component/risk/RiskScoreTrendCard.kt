/*
 * Renders the risk score trend card, choosing a shimmer placeholder, a no-data card, the chart or
 * a retry sheet from the UI state. For data, RiskScoreTrendView turns each RiskTrendData into one
 * list of chart entries and keeps one remembered visibility flag per series. It passes the series,
 * colors and labels that are still visible to RiskEventChart, and the selection row under the
 * chart writes back into that flag list. Risk event times from RiskViewModel are matched against
 * each series' event times to give indices, which reach the chart through a composition local.
 */
package com.landeto.execinsights.android.ui.component.risk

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.github.mikephil.charting.data.Entry
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.MultilineDateMarkerView
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingCard
import com.landeto.execinsights.android.ui.component.common.ErrorLoadingSheet
import com.landeto.execinsights.android.ui.component.common.loading.ShimmerEffect
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.model.risk.RiskEventsModel
import com.landeto.execinsights.model.risk.RiskTrendData
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskScoreTrendCard(
    riskScoreTrendDataState: UIState<List<RiskTrendData>>,
    retryAction: () -> Unit,
) {
    // Loading shows a shimmer sized like the card; any state other than the three handled ones
    // renders nothing.
    when (riskScoreTrendDataState) {
        is UIState.Loading -> ShimmerEffect(
            Modifier
                .fillMaxWidth()
                .height(AppDimens.defaultDimens.cardHeight)
                .background(
                    CustomColor.lightGray,
                    RoundedCornerShape(AppDimens.defaultDimens.normal),
                ),
        )

        is UIState.Success -> {
            // A successful but empty list shows the no-data card instead of an empty chart; the
            // spacer below is added in both branches.
            if (riskScoreTrendDataState.data.isEmpty()) {
                ErrorLoadingCard(errorCardData = Constant.NoDataError.NoDataCard)
            } else {
                RiskScoreTrendView(riskScoreTrendDataState.isUpdating, riskScoreTrendDataState.data)
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.extraLarge))
        }

        is UIState.Error -> ErrorLoadingSheet(retryAction)
        else -> {}
    }
}

@Composable
fun RiskScoreTrendView(
    isUpdating: Boolean = false,
    data: List<RiskTrendData>,
) {
    // The view model is resolved by Koin inside the composable, and its risk event state is
    // collected as Compose state, so a new event result recomposes this view.
    val riskViewModel = koinViewModel<RiskViewModel>()
    val riskEventDataState by rememberUpdatedState(riskViewModel.riskEventDataState.collectAsState()).value
    val context = LocalContext.current
    // remember has no key, so the entries are built from the data of the first composition and
    // kept across recompositions. Two RiskTrendData with 5 and 3 points give two lists holding 5
    // and 3 entries.
    val chartXValues = remember {
        mutableStateListOf(
            *data.map { trendData -> trendData.trendData.map { Entry(it.x, it.y) } }.toTypedArray(),
        )
    }
    // There is one flag per series, all true at first, so every series starts visible. The whole
    // list is replaced on change, so the LaunchedEffect keyed on it reruns.
    val chartSelectedList =
        remember { mutableStateOf(List(chartXValues.size) { true }) }
    // SelectionIcons indexes this list by label position, so it needs at least one entry per
    // label.
    val chartSelectionIconList = Utils.getChartSelectionState(chartSelectedList.value.size)
    // When the event state is not Success this is empty, so getRiskEventList then yields no
    // indices.
    val top10RiskEvents = getTop10RiskEvents(riskEventDataState)
    val riskEventList = getRiskEventList(data, top10RiskEvents)
    // Labels come from the distinct set of type ids, so repeated ids collapse to one label.
    val labels =
        getChartLabel(
            data.map { it.riskScoreTypeId }.toSet(),
        )
    // One color is requested per series, in the same order as the series.
    val colors = getChartColors(chartXValues.size)

    // The marker view is created once and keeps the labels and colors from the first composition.
    val markerViewDateIndexPair =
        remember {
            MultilineDateMarkerView(
                context,
                R.layout.multiline_marker_view,
                labels,
                colors,
            )
        }

    // Runs again after each toggle and tells the marker which series are hidden. For example,
    // flags [true, false, true] pass [1] and a size of 3.
    LaunchedEffect(chartSelectedList.value) {
        markerViewDateIndexPair.setMarkerVisibility(
            getSelectedIndices(chartSelectedList.value),
            chartSelectedList.value.size,
        )
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The Box lets the updating indicator sit over the chart's bottom-end corner.
        Box(contentAlignment = Alignment.TopStart) {
            RiskEventChart(
                chartXValues,
                chartSelectedList.value,
                riskEventList,
                markerViewDateIndexPair,
                labels,
                colors,
            )
            // While a refresh runs the chart stays visible and only a small indicator is added.
            if (isUpdating) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(AppDimens.defaultDimens.large),
                ) {
                    UpdateState()
                }
            }
        }
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.xxLarge))
        // The callback receives the tapped index and the negated flag from IconWithText.
        SelectionIcons(labels, colors, chartSelectedList.value, chartSelectionIconList) { index, isSelected ->
            // The first series cannot be toggled.
            if (index != 0) {
                // The list is copied and the state value replaced, because changing the old list
                // in place would not change the state's value and nothing would recompose.
                chartSelectedList.value = chartSelectedList.value.toMutableList().apply { this[index] = isSelected }
            }
        }
    }
}

@Composable
private fun RiskEventChart(
    chartXValues: List<List<Entry>>,
    chartSelectedList: List<Boolean>,
    riskEventList: List<Int>,
    markerViewDateIndexPair: MultilineDateMarkerView,
    labels: List<String>,
    colors: List<Color>,
) {
    Box(
        modifier =
            Modifier.padding(
                start = AppDimens.defaultDimens.extraLarge2,
                end = AppDimens.defaultDimens.extraLarge2,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Makes riskEventList available to composables below through the RiskScoreTrend
        // composition local, instead of as a parameter.
        CompositionLocalProvider(RiskScoreTrend.localRiskEventTimeList provides riskEventList) {
            // The series, colors, labels and the fixed boolean list are all filtered with the same
            // flags, so they stay aligned. With flags [true, false, true], series 0 and 2 are kept
            // with their own colors and labels. The drawable list is passed unfiltered.
            RiskEventLineChart(
                modifier = Modifier.addTestTag(stringResource(R.string.tag_risk_score_graph)),
                chartXValues.filterIndexed { index, _ -> chartSelectedList[index] },
                colors.filterIndexed { index, _ -> chartSelectedList[index] },
                labels.filterIndexed { index, _ -> chartSelectedList[index] },
                listOf(false, true, true).filterIndexed { index, _ -> chartSelectedList[index] },
                listOf(R.drawable.gradient_shap, 0, 0),
                markerViewDateIndexPair,
            )
        }
    }
}

@Composable
fun SelectionIcons(
    labels: List<String>,
    colors: List<Color>,
    selectedIndices: List<Boolean>,
    unSelectedIcons: List<Int>,
    onSelectionChange: (Int, Boolean) -> Unit,
) {
    val rowModifier: Modifier
    val horizontalArrangement: Arrangement.Horizontal
    // A single label is left-aligned with start padding; several labels spread evenly across the
    // full width.
    if (labels.size == 1) {
        rowModifier = Modifier.padding(start = AppDimens.defaultDimens.extraLarge)
        horizontalArrangement = Arrangement.Start
    } else {
        rowModifier =
            Modifier
                .fillMaxWidth()
        horizontalArrangement = Arrangement.SpaceEvenly
    }
    Row(
        modifier = rowModifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // Each label's index also reads selectedIndices, colors and unSelectedIcons, so those
        // lists must be at least as long as labels. A selected entry shows the check drawable and
        // an unselected one shows its own icon.
        labels.forEachIndexed { index, infoText ->
            IconWithText(
                index = index,
                icon =
                    if (selectedIndices[index]) {
                        R.drawable.correct
                    } else {
                        unSelectedIcons[index]
                    },
                text = infoText,
                iconTint = colors[index],
                isSelected = selectedIndices[index],
                onSelectionChange = onSelectionChange,
            )
        }
    }
}

/**
 * Takes the event time of every risk event when the state is Success; loading or error states give
 * an empty list.
 */
private fun getTop10RiskEvents(riskEventDataState: UIState<List<RiskEventsModel>>) =
    if (riskEventDataState is UIState.Success) {
        riskEventDataState.data.map { riskEvent -> riskEvent.riskEvent.eventTime }
    } else {
        emptyList()
    }

/**
 * Collects the indices Utils matches for each series' event times and removes duplicates, so an
 * index matched by two series appears once, at its first position.
 */
private fun getRiskEventList(
    data: List<RiskTrendData>,
    top10RiskEvents: List<Long>,
): List<Int> =
    data
        .flatMap { Utils.getMatchingIndices(it.eventTime, top10RiskEvents) }
        .distinct()

// Returns the indices of the series that are not selected.
fun getSelectedIndices(selectedIndices: List<Boolean>): List<Int> =
    selectedIndices.mapIndexedNotNull { index, value ->
        if (value == false) index else null
    }

/**
 * IconWithText holds no state of its own. It is clickable only when a callback is given, and a
 * click reports its index with the opposite of the current isSelected. The icon has no content
 * description.
 */
@Composable
fun IconWithText(
    modifier: Modifier = Modifier,
    index: Int = 0,
    icon: Int,
    text: String,
    iconTint: Color = Color.Unspecified,
    isSelected: Boolean = true,
    onSelectionChange: ((Int, Boolean) -> Unit)? = null,
) {
    Row(
        modifier =
            modifier.clickable(
                enabled = onSelectionChange != null,
                onClick = {
                    if (onSelectionChange != null) {
                        onSelectionChange.invoke(index, !isSelected)
                    }
                },
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(icon), null, tint = iconTint)
        Spacer(Modifier.width(AppDimens.defaultDimens.normal))
        Text(text = text, style = label)
    }
}

@Composable
private fun getChartLabel(riskScoreTypeIds: Set<String>): List<String> {
    val riskScoreTypes = listOf("RiskScore", "peerRiskScore", "customRiskScore")
    val labels =
        listOf(
            stringResource(R.string.risk_score_you),
            stringResource(R.string.peer),
            stringResource(R.string.risk_score_trend_customized_label),
        )
    return Utils.getChartLabel(
        labels,
        riskScoreTypes,
        riskScoreTypeIds,
    )
}

/**
 * Palette positions follow the label order, and Utils is given the series count to size the
 * result.
 */
private fun getChartColors(size: Int): List<Color> {
    val colors =
        listOf(
            CustomColor.sapphire,
            CustomColor.subTitleGray,
            CustomColor.trafficIncidentLightPurple,
        )
    return Utils.getChartColors(colors, size)
}
