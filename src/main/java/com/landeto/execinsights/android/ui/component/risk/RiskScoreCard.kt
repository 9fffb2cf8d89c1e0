/*
 * Renders the risk score card: RiskScoreCard switches on a UIState and shows an error card with
 * retry, a shimmer placeholder, or the full card. RiskScoreCardUI draws a bordered box holding a
 * title, a RiskMeter given the whole RiskScoreData, and a legend, and overlays an update indicator
 * while a refresh is in flight. RiskScoreLegend pairs a "you" entry, coloured by the rounded
 * score, with a grey peer-average entry. Test tags are built from one shared risk score tag
 * string, so each child can be found in UI tests.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.RiskMeter
import com.landeto.execinsights.android.ui.component.calculateThumbColor
import com.landeto.execinsights.android.ui.component.common.LegendItem
import com.landeto.execinsights.android.ui.component.common.loading.ShimmerEffect
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.Utils
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.android.utils.textSmallStyle
import com.landeto.execinsights.model.risk.RiskScoreData
import com.landeto.execinsights.viewmodel.RiskViewModel
import com.landeto.execinsights.viewmodel.UIState
import kotlin.math.roundToInt
import org.koin.androidx.compose.koinViewModel

@Composable
fun RiskScoreCard(
    isNotDemoMode: Boolean,
    uiState: UIState<RiskScoreData>,
    retryAction: () -> Unit,
    navigate: () -> Unit,
) {
    // Any UIState other than Error, Loading or Success falls to the empty else branch, so the card
    // renders nothing for it.
    when (uiState) {
        is UIState.Error -> {
            Utils.UIErrorCard(
                uiState.error,
                R.string.risk_score,
                borderRequire = true,
                retryAction = retryAction,
            )
        }
        is UIState.Loading -> {
            // The placeholder fills the width at the fixed card height with the same corner radius
            // as the card border, so it occupies roughly the card's footprint while data loads.
            ShimmerEffect(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.defaultDimens.cardHeight)
                    .background(
                        color = CustomColor.lightGray,
                        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
                    ),
            )
        }
        is UIState.Success -> {
            // A Success state can still be refreshing; isUpdating is passed on so the current data
            // stays visible with an indicator instead of returning to the shimmer.
            RiskScoreCardUI(
                isNotDemoMode = isNotDemoMode,
                isUpdating = uiState.isUpdating,
                data = uiState.data,
                navigate = navigate,
            )
        }
        else -> {}
    }
}

@Composable
fun RiskScoreCardUI(
    isNotDemoMode: Boolean,
    isUpdating: Boolean,
    data: RiskScoreData,
    navigate: () -> Unit,
) {
    // This tag is the format argument for the card, title and graph tag strings, so those tags
    // stay consistent.
    val tagRiskScore = stringResource(id = R.string.tag_risk_score)

    val riskViewModel: RiskViewModel = koinViewModel()
    // LaunchedEffect keyed on Unit runs once each time the card enters composition, not on
    // recomposition, so the span starts once per appearance.
    LaunchedEffect(Unit) {
        riskViewModel.startChildSpan("Tile-Risk Score Widget")
    }

    // Modifiers apply outside-in: the border spans the full box, the bottom padding then insets
    // the white background, and the clickable area sits inside that padding. Clicks are enabled
    // only when isNotDemoMode is false.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                BorderStroke(
                    AppDimens.defaultDimens.minor,
                    CustomColor.dimColor,
                ),
                shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
            )
            .padding(bottom = AppDimens.defaultDimens.extraSmall)
            .background(CustomColor.white)
            .addTestTag(stringResource(id = R.string.tag_card, tagRiskScore))
            .clickable(enabled = !isNotDemoMode) { navigate() },
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Display the title
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.defaultDimens.large)
                    .addTestTag(stringResource(R.string.tag_title, tagRiskScore)),
                text = stringResource(id = R.string.risk_score),
                textAlign = TextAlign.Center,
                style = header1,
            )

            // Display the risk meter
            RiskMeter(
                modifier = Modifier
                    .offset(y = -AppDimens.defaultDimens.large)
                    .addTestTag(stringResource(R.string.tag_graph, tagRiskScore)),
                progress = data,
                radiusFactor = 1.7f,
            )
            // The meter above is only offset upward, which moves where it draws but not the space
            // it takes, so the legend still follows the meter's unshifted slot.
            RiskScoreLegend(data)

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))
        }
        // Box stacks its children, so this indicator is drawn over the column at the bottom-end
        // corner.
        if (isUpdating) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(AppDimens.defaultDimens.large),
            ) { UpdateState() }
        }
    }
}

@Composable
private fun RiskScoreLegend(
    data: RiskScoreData,
) {
    // roundToInt rounds halves up, so a peer score of 62.5 is shown as 63; a NaN score makes
    // roundToInt throw.
    val legends = listOf(
        stringResource(id = R.string.risk_score_you),
        stringResource(id = R.string.risk_score_peer_avg, data.peerScore.roundToInt()),
    )
    // Colours are matched to legends by index, so both lists must stay the same length and in the
    // same order.
    val colors = listOf(
        calculateThumbColor(data.score.roundToInt()),
        CustomColor.subTitleGray,
    )
    Row(
        modifier =
            Modifier
                .padding(start = AppDimens.defaultDimens.huge, end = AppDimens.defaultDimens.huge)
                .fillMaxWidth()
                .addTestTag(stringResource(R.string.tag_risk_score_legends)),
        horizontalArrangement = Arrangement.Absolute.Center,
        verticalAlignment = Alignment.Top,
    ) {
        for ((index, legend) in legends.withIndex()) {
            LegendItem(
                colors[index],
                legend,
                textSmallStyle,
                tagIdentifier = stringResource(id = R.string.tag_risk_score),
            )
            // The spacer goes only between entries, so the two legends get a single gap and none
            // after the last.
            if (index < legends.size - 1) {
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.large))
            }
        }
    }
}
