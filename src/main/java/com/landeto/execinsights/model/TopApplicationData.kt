/*
 * Joins one line series, total, unit and whole-number change with per-application detail rows, all
 * defaulting to zero or empty.
 */
package com.landeto.execinsights.model

data class TopApplicationData(
    val chartData: List<LineChartDataPoint> = emptyList(),
    val totalVolume: Float = 0.0f,
    val unit: String = "",
    val percentageDifference: Long = 0L,
    val applicationData: List<ApplicationDetailModel> = emptyList()
)
