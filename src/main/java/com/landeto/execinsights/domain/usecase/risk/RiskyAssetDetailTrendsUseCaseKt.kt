/*
 * Builds the trend model from raw entries by sorting them by endTime, mapping each to a chart
 * point and taking the ends.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.response.RiskyAssetDetailTrendResponse
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.risk.RiskAssetDetailTrendModel

import kotlin.math.roundToInt

internal fun List<RiskyAssetDetailTrendResponse>.mapTo(): RiskAssetDetailTrendModel {

    // Null endTime sorts first; first() and last() below throw on an empty list.
    val sorted = this.sortedBy { it.endTime }
    val dataPoints = sorted.map { entry ->
        LineChartDataPoint(
            (entry.endTime ?: 0L).toFloat(),
            (entry.score ?: 0.0).toFloat()
        )
    }

    // Scores round to the nearest Int, so 72.5 becomes 73, and a missing value becomes 0.
    return RiskAssetDetailTrendModel(
        firstEntry = Pair(sorted.first().score?.roundToInt() ?: 0, sorted.first().endTime ?: 0L),
        lastEntry = Pair(sorted.last().score?.roundToInt() ?: 0, sorted.last().endTime ?: 0L),
        trend = dataPoints
    )
}
