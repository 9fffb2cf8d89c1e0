/*
 * Draws a donut chart of traffic incident data, with its legend set apart at the bottom of a
 * full-size column. One color list is built by slice position and passed to both the chart and the
 * legend, so each legend entry matches its slice by index.
 */
package com.landeto.execinsights.android.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.DonutChart
import com.landeto.execinsights.android.ui.component.common.DonutChartLegend
import com.landeto.execinsights.model.DonutItem

@Composable
fun TrafficIncidentsChart(
    chartData: List<DonutItem>,
) {
    // One color per item, chosen by position; with six items, the fifth and sixth both fall back
    // to gray.
    val colors = MutableList(chartData.size) {
        when (it) {
            0 -> CustomColor.trafficIncidentBlue
            1 -> CustomColor.trafficIncidentLightBlue
            2 -> CustomColor.trafficIncidentLightPurple
            3 -> CustomColor.trafficIncidentLightGray
            else -> Color.Gray
        }
    }
    // The chart and the legend both read this same list, so their color order stays identical.
    val chartList = rememberUpdatedState(colors)

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The built-in legend is off because DonutChartLegend below draws one instead.
        DonutChart(
            viewSize = AppDimens.defaultDimens.trafficIncidentCardHeight,
            donutChartData = chartData,
            colors = chartList.value,
            showLegend = false,
            valueLabel = stringResource(R.string.total_ticket),
            radius = Constant.DONUT_RADIUS,
            donutWidth = Constant.DONUT_WIDTH,
            tagIdentifier = stringResource(R.string.tag_your_traffic_incident)
        )

        // Takes all the height left in the column, which pushes the legend to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        DonutChartLegend(
            modifier = Modifier.fillMaxWidth(),
            data = chartData,
            value = chartList.value,
            tagIdentifier = stringResource(R.string.tag_your_traffic_incidents_legend_item),
        )

    }
}
