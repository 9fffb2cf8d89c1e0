/*
 * Carries one sandbox incident decoded from JSON, mapping its snake_case keys onto camelCase
 * properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is absent from the JSON.
 */
@Serializable
data class SandboxIncidentResponse(
    @SerialName("malicious_file_name")
    val maliciousFileName: String,
    val category: String,
    val impacted: Int,
    @SerialName("last_known")
    val lastKnown: Long,
    val status: Boolean,
    @SerialName("end_time")
    val endTime: Long
)
