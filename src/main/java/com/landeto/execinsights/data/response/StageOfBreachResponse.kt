/*
 * Holds a stage-of-breach payload decoded with kotlinx.serialization: four scores, their four peer
 * counterparts, and an end time, each read from the snake_case JSON key named in its SerialName.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding throws a SerializationException when any of the
 * nine keys is missing.
 */
@Serializable
data class StageOfBreachResponse(
    @SerialName("eas_score") val easScore: Double,
    @SerialName("lp_score") val lpScore: Double,
    @SerialName("dl_score") val dlScore: Double,
    @SerialName("cmp_score") val cmpScore: Double,
    @SerialName("eas_peer_score") val easPeerScore: Double,
    @SerialName("lp_peer_score") val lpPeerScore: Double,
    @SerialName("dl_peer_score") val dlPeerScore: Double,
    @SerialName("cmp_peer_score") val cmpPeerScore: Double,
    @SerialName("end_time") val endTime: Long
)
