/*
 * Bundles one line series with its total, unit and change summaries, each defaulting to zero or
 * empty.
 */
package com.landeto.execinsights.model

data class ThreatCategoryUsageData(
    val chartData: List<LineChartDataPoint> = emptyList(),
    val totalAgg: Float = 0.0f,
    val unit: String = "",
    val percentageDifference: Long = 0L,
    val lastTrend: Pair<Float, String> = Pair(0.0f, ""),
    val lastTransactData: Double = 0.0 ,
    val lastTransactUnit: String = ""
)
