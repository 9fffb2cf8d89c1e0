/*
 * Gathers one risk factor's scoring values with line chart points and a pair of date strings.
 */
package com.landeto.execinsights.model.risk

import com.landeto.execinsights.model.LineChartDataPoint

/**
 * Every field has a default, so an instance can be built with no arguments, giving empty chart
 * data and two empty date strings.
 */
data class RiskFactorDetail(
    val factorName: String = "",
    val score: Double = 0.0,
    val weight: Double = 0.0,
    val severity: String = "",
    val subFactors: Int = 0,
    val licensed: Boolean = false,
    val chartData: List<LineChartDataPoint> = emptyList(),
    val dateRange: Pair<String, String> = Pair("", "")
)
