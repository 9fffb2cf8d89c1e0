/*
 * SSL inspection summary; with no arguments it is empty, at zero percent.
 */
package com.landeto.execinsights.model

data class SSLInspectedDataModel(
    val totalTraffic: String = "",
    val inspectedPercentage: Int = 0,
    val trafficData: List<SSLInspectedTrafficDataModel> = emptyList()
)
