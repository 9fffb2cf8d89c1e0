/*
 * Holds one decoded user-count record per application, keyed by application_id.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent end_time or user_count decode as zero rather than null.
 */
@Serializable
data class ApplicationUserDetail(
    @SerialName("application_id")
    val appName: String = "",

    @SerialName("end_time")
    val time: Long = 0,

    @SerialName("user_count")
    val userCount: Long = 0
)
