/*
 * Holds one widget's chart points and summary figures as immutable values; since every field has a
 * default, MaliciousTransactionUsageData() builds an empty instance.
 */
package com.landeto.execinsights.model.security

import com.landeto.execinsights.model.LineChartDataPoint

data class MaliciousTransactionUsageData(
    val widgetId: String = "",
    val chartData: List<LineChartDataPoint> = listOf(),
    val totalAgg: Float = 0f,
    val unit: String = "",
    val percentageDifference: Long = 0,
    val lastTrend: Pair<Float, String> = Pair(0f, ""),
    val lastTransactData: Double = 0.0,
    val lastTransactUnit: String = ""
)
