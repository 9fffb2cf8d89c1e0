/*
 * Holds one decoded traffic record per application, keyed by application_id.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent end_time or total_bytes decode as null, not zero.
 */
@Serializable
data class ApplicationTrafficEntries(
    @SerialName("application_id")
    val appName: String = "",

    @SerialName("end_time")
    val time: Long? = null,

    @SerialName("total_bytes")
    val bytes: Long? = null
)
