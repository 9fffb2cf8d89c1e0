/*
 * Groups one widget's line-chart points with a total, a unit, a percentage difference, a
 * float-and-string trend pair and last-transaction figures; every field defaults to empty or zero.
 */
package com.landeto.execinsights.model

import kotlin.Pair
import kotlin.collections.emptyList

data class TrafficUsageData(
    val widgetId: String = "",
    val chartData: List<LineChartDataPoint> = emptyList(),
    val totalAgg: Float = 0.0f,
    val unit: String = "",
    val percentageDifference: Long = 0L,
    val lastTrend: Pair<Float, String> = Pair(0.0f, ""),
    val lastTransactData: Float = 0.0f,
    val lastTransactUnit: String = "",
)
