/*
 * Typed traffic sample: missing bytes or time decode to null, but a missing type fails decoding.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrganizationTrafficUserTrend(
    @SerialName("bytes")
    val bytes: Long? = null,
    @SerialName("time")
    val time: Long? = null,
    @SerialName("type")
    val type: String
)
