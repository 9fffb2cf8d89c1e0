/*
 * Decodes one entry whose keys match the property names; any absent key takes an empty string or
 * 0.0 instead of null.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLatencyEntries(
    val country: String = "",
    val latency: Double = 0.0,
    val lat: Double = 0.0,
    val long: Double = 0.0,
    val code: String = "",
)
