/*
 * Line-chart segment detail; every field defaults to empty or zero, so no arguments are needed.
 */
package com.landeto.execinsights.model

data class PrivateAppSegmentDetailData(
    val chartData: List<LineChartDataPoint> = emptyList(),
    val totalVolume: Float = 0F,
    val unit: String = "",
    val percentageDifference: Long = 0L,
    val numberOfApplication: Long = 0L,
)
