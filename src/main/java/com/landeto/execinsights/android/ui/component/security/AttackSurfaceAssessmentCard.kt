/*
 * Shows the attack surface assessment as a donut chart with a separate legend inside a bordered
 * card. It gets SecurityViewModel through Koin and collects its attackSurfaceAssessmentDataState,
 * so each new state value recomposes the card. On first composition it calls startChildSpan and
 * then fetchAttackSurfaceAssessmentData. The chart and the legend receive the same item list and
 * the same color list, so segment i and legend entry i share a color.
 */
package com.landeto.execinsights.android.ui.component.security

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.DonutChartLegend
import com.landeto.execinsights.android.utils.header1
import com.landeto.execinsights.model.DonutItem
import com.landeto.execinsights.viewmodel.SecurityViewModel

import org.koin.androidx.compose.koinViewModel

@Composable
fun AttackSurfaceAssessmentCard(){
    val attackItem: SecurityViewModel = koinViewModel()
    val rawData by attackItem.attackSurfaceAssessmentDataState.collectAsState()
    // The collected value is cast to List<DonutItem>. The chart, the legend and the size of the
    // color list all come from this one list, so an empty list gives an empty color list.
    val chartData = rawData as List<DonutItem>

    val cardPadding = PaddingValues(
        bottom = AppDimens.defaultDimens.extraSmall
    )

    // Segment colors by position; anything past the fourth segment is gray
    val chartColors = rememberUpdatedState(
        List(chartData.size) { index ->
            when (index) {
                // For example, six items get maroon, red, clay red, pale red, gray and gray. The
                // color list is rebuilt on every recomposition, so its length always follows
                // chartData.size.
                0 -> CustomColor.maroon
                1 -> CustomColor.redColor
                2 -> CustomColor.clayRed
                3 -> CustomColor.paleRed
                else -> Color.Gray
            }
        }
    )

    // Keyed on Unit, this runs once when the card enters composition and does not run again when
    // the data changes. The card reads fetched data only through the collected state, not through
    // a return value.
    LaunchedEffect(Unit) {
        attackItem.startChildSpan("Tile-Attack Surface Assessment")
        attackItem.fetchAttackSurfaceAssessmentData()
    }

    // The card's padding applies only to its bottom edge, leaving a small gap below it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(cardPadding),
        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
        border = BorderStroke(AppDimens.defaultDimens.minor, CustomColor.dimColor)
    ) {
        // The background comes before the padding in the chain, so the padded area is white too.
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(AppDimens.defaultDimens.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.attack_surface_assessment),
                color = Color.Black,
                style = header1
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.small))
            Text(
                text = stringResource(id = R.string.our_publicly_exposed),
                color = CustomColor.trafficInsightItemTitleColor,
                fontSize = TextSize.normal
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.large))


            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The legend is drawn separately below, so the chart's own legend is turned off.
                DonutChart(
                    viewSize = AppDimens.defaultDimens.trafficIncidentCardHeight,
                    donutChartData = chartData,
                    colors = chartColors.value,
                    showLegend = false,
                    valueLabel = stringResource(id = R.string.total_ticket),
                    radius = Constant.DONUT_RADIUS,
                    donutWidth = Constant.DONUT_WIDTH
                )
                // Inside this full-size Column, the weighted spacer takes the leftover height and
                // pushes the legend to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // toMutableList passes the legend a new list, so any change the legend makes
                // leaves chartColors' list unchanged.
                DonutChartLegend(
                    modifier = Modifier.fillMaxWidth(),
                    data = chartData,
                    value = chartColors.value.toMutableList(),
                    shouldShowValue = false,
                    tagIdentifier = stringResource(id = R.string.tag_attack_surface_assessment_legend_item)
                )
            }
        }
    }
}
