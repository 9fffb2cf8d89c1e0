/*
 * Groups chart points as a list of lists, with each inner list holding its own sequence of points.
 */
package com.landeto.execinsights.model

data class NetworkTrafficUsageData(val chartDataPoint: List<List<LineChartDataPoint>>)
