/*
 * Decodes score, peer_score and end_time from JSON. Each key is required because no property has a
 * default.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RiskScoreResponse(
    @SerialName("score") val score: Double,
    @SerialName("peer_score") val peerScore: Double,
    @SerialName("end_time") val endTime: Long
)
