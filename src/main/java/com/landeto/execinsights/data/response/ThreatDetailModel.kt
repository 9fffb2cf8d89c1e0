/*
 * Holds threat counts decoded from JSON, mapping the snake_case keys onto fields; any key that is
 * absent decodes as 0.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ThreatDetailModel(
    @SerialName("end_time")
    val endTime: Long = 0L,
    @SerialName("total_threats")
    val totalThreats: Long = 0L,
    val count: Long = 0L
)
