/*
 * Carries one period's malicious-file counts, decoded from JSON whose snake_case keys map onto the
 * camelCase properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Month has no SerialName, so its JSON key is simply month.
 */
@Serializable
data class MaliciousFilesResponse(

    @SerialName("malicious_file")
    val maliciousFile: Int,

    @SerialName("malicious_file_allowed")
    val maliciousFileAllowed: Int,

    @SerialName("malicious_file_blocked")
    val maliciousFileBlocked: Int,

    @SerialName("malicious_file_isolated")
    val maliciousFileIsolated: Int,

    @SerialName("end_time")
    val endTime: Long,

    val month: String
)
