/*
 * Holds several line series plus summary strings; every field defaults to empty.
 */
package com.landeto.execinsights.model

data class SanctionedVsUnSanctionedDataModel (
    val chartData:List<List<LineChartDataPoint>> = emptyList(),
    val totalVolume: String = "",
    val unit: String = "",
    val percentageDifference: String = ""
)
