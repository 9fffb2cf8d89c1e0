/*
 * Decodes one JSON record, mapping total_bytes, end_time and tunnel_type_id onto shorter property
 * names.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if tunnel_type_id is missing, since type has no default; absent bytes or time
 * become null.
 */
@Serializable
data class NetworkTrafficLocationTunnelData(
    @SerialName("total_bytes")
    val bytes: Long? = null,
    @SerialName("end_time")
    val time: Long? = null,
    @SerialName("tunnel_type_id")
    val type: String,
)
