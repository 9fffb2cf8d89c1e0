/*
 * Ties riskScoreTypeId to a list of Long event times and chart points.
 */
package com.landeto.execinsights.model.risk

import com.landeto.execinsights.model.LineChartDataPoint

data class RiskTrendData(
    val riskScoreTypeId: String,
    val eventTime: List<Long>,
    val trendData: List<LineChartDataPoint>
)
