/*
 * Renders a risk framework card from RiskFrameworkDataModel: a titled section with a bordered box
 * that shows covered and not-covered counts as a donut chart and a separate legend, plus an
 * updating indicator. On first composition it gets a RiskViewModel through Koin and starts a child
 * span once. The chart and legend both read the same two-item list and a color list built from it,
 * so slices, legend rows and colors match by index. The outer box's click handler is switched by
 * the isNotDemoMode flag, and isUpdating decides whether UpdateState is shown.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.ui.Constant
import org.koin.androidx.compose.koinViewModel

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.DonutChartLegend
import com.landeto.execinsights.android.ui.component.common.loading.UpdateState
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import com.landeto.execinsights.viewmodel.RiskViewModel

@Composable
fun RiskFrameworkCardUI(
    isNotDemoMode: Boolean,
    onClick: () -> Unit,
    riskFrameworkData: RiskFrameworkDataModel,
    isUpdating: Boolean
) {
    // koinViewModel resolves the instance for the current ViewModelStoreOwner, so recompositions
    // reuse the same ViewModel.
    val viewModel: RiskViewModel = koinViewModel()
    // Keyed on Unit, the effect runs once each time the card enters composition. It does not run
    // again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.startChildSpan("Tile-Risk Framework")
    }

    // This one resource value is passed as the format argument to the title, card and name test
    // tags and as the chart's tagIdentifier.
    val tag = stringResource(R.string.tag_framework_widget)
    val cntCovered = stringResource(R.string.framework_covered)
    val cntNotCovered = stringResource(R.string.framework_not_covered)
    // Order matters here. Index 0 is the covered count and index 1 is the not-covered count, and
    // the colors below are chosen by that index.
    val data = listOf(
        DonutItem(label = cntCovered, value = riskFrameworkData.totCovered),
        DonutItem(label = cntNotCovered, value = riskFrameworkData.notCoveredCnt)
    )
    // With the two items above this yields [blue, dimColor]. grayDisabled would only be used if
    // the list had a third entry.
    val chartLabelColor = data.mapIndexed { index, _ ->
        when (index) {
            0 -> CustomColor.blue
            1 -> CustomColor.dimColor
            else -> CustomColor.grayDisabled
        }
    }
    // Because .value is read in the same composition, the chart and legend get this composition's
    // color list.
    val colors = rememberUpdatedState(newValue = chartLabelColor)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.defaultDimens.large)
            .addTestTag(stringResource(R.string.tag_risk_framework))
            .wrapContentHeight()
            .background(CustomColor.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.top_risk_framework),
            modifier = Modifier.addTestTag(stringResource(R.string.tag_title, tag)),
            color = CustomColor.black,
            style = header1,
        )
        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

        // Border, padding, background, tag and clickable are applied in this order. The click is
        // enabled only when isNotDemoMode is false.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .border(
                    border = BorderStroke(
                        width = AppDimens.defaultDimens.minor,
                        color = CustomColor.dimColor
                    ),
                    shape = RoundedCornerShape(size = AppDimens.defaultDimens.normal)
                )
                .padding(bottom = AppDimens.defaultDimens.extraSmall)
                .background(color = CustomColor.white)
                .addTestTag(stringResource(R.string.tag_card, tag))
                .clickable(
                    enabled = !isNotDemoMode,
                    onClick = onClick
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .background(color = CustomColor.white)
                    .padding(all = AppDimens.defaultDimens.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // align(CenterHorizontally) overrides the column's Start alignment for this title
                // only.
                Text(
                    stringResource(R.string.top_risk_framework_mitre_attack),
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_name, tag))
                        .align(alignment = Alignment.CenterHorizontally),
                    color = CustomColor.black,
                    style = header1,
                )

                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // showLegend is false because DonutChartLegend draws the legend below, from
                    // the same data and colors.
                    DonutChart(
                        viewSize = AppDimens.defaultDimens.trafficIncidentCardHeight,
                        donutChartData = data,
                        colors = colors.value,
                        showLegend = false,
                        valueLabel = stringResource(R.string.total_techniques),
                        radius = Constant.DONUT_RADIUS,
                        donutWidth = Constant.DONUT_WIDTH,
                        isBytes = false,
                        tagIdentifier = tag
                    )

                    // The weight takes the leftover height of the fillMaxSize column and pushes
                    // the legend toward the bottom of the card.
                    Spacer(modifier = Modifier.weight(1f))

                    // toMutableList makes a new list, so the legend gets its own copy rather than
                    // the list held in the remembered state.
                    DonutChartLegend(
                        modifier = Modifier.fillMaxWidth(),
                        data = data,
                        value = colors.value.toMutableList(),
                        shouldShowValue = false,
                        tagIdentifier = stringResource(R.string.tag_framework_legend_item)
                    )
                }
            }

        }

        // The Box is always laid out at the end edge. It is empty unless isUpdating is true.
        Box(modifier = Modifier.align(Alignment.End), contentAlignment = Alignment.TopStart) {
            if (isUpdating) UpdateState()
        }
    }
}
