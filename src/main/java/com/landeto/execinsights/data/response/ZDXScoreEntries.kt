/*
 * Holds a serializable per-country score with coordinates; the JSON key zdx_score maps to
 * zdxScore, and no field has a default.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ZDXScoreEntries(
    val country: String,
    @SerialName("zdx_score") val zdxScore: Double,
    val lat: Double,
    val long: Double
)
