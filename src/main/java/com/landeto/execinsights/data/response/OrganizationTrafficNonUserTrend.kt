/*
 * Traffic sample of bytes at a time; missing JSON fields decode to null.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrganizationTrafficNonUserTrend(
    @SerialName("bytes")
    val bytes: Long? = null,
    @SerialName("time")
    val time: Long? = null
)
