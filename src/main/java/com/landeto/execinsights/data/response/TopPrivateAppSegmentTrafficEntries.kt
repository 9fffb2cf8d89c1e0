/*
 * Holds one decoded traffic entry, with an end time and a total byte count read from JSON.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the JSON decode to null instead of causing an error.
 */
@Serializable
data class TopPrivateAppSegmentTrafficEntries(
    @SerialName("end_time")
    val time: Long? = null,
    @SerialName("total_bytes")
    val bytes: Long? = null,
)
