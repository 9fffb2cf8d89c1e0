/*
 * Carries one threat's detail decoded from JSON; only the end_time key is renamed, and the other
 * keys match the property names.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpecificThreatDetailResponse(
    val deployed: Boolean,
    @SerialName("end_time")
    val endTime: Long,
    val entitled: Boolean,
    val name: String,
    val id: Int
)
