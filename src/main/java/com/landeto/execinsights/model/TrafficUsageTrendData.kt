/*
 * Maps each string key to its own list of line-chart points.
 */
package com.landeto.execinsights.model

data class TrafficUsageTrendData(
	val chartDataPoint: Map<String, List<LineChartDataPoint>>
)
