/*
 * One entry in SSLInspectedDataModel's trafficData list; only percent has a default, zero.
 */
package com.landeto.execinsights.model

data class SSLInspectedTrafficDataModel(
    val totalTraffic: String,
    val text: String,
    val percent: Float = 0f
)
