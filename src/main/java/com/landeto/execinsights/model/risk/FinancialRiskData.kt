/*
 * Bundles loss figures kept as strings with an end time and an optional trend series.
 */
package com.landeto.execinsights.model.risk

import com.landeto.execinsights.model.LineChartDataPoint

/**
 * riskTrend defaults to null, so callers may omit it.
 */
data class FinancialRiskData(
    val estimatedLoss: String,
    val lossWithoutZs: String,
    val lossReduced: String,
    val endTime: Long,
    val riskTrend: List<LineChartDataPoint>? = null
)
