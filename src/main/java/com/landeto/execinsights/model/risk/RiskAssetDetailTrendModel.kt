/*
 * Bundles first and last entries with a chart series for an asset trend.
 */
package com.landeto.execinsights.model.risk

import com.landeto.execinsights.model.LineChartDataPoint

/**
 * trend defaults to an empty list, so callers may omit it.
 */
data class RiskAssetDetailTrendModel(
    val firstEntry: Pair<Int,Long>,
    val lastEntry: Pair<Int,Long>,
    val trend: List<LineChartDataPoint> = emptyList()
)
