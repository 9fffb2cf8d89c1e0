/*
 * Describes one threat's details as decoded by kotlinx.serialization, with @SerialName mapping
 * snake_case JSON keys onto the properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only firstBlockedDate has a default, so only its key may be absent; any other missing key makes
 * decoding throw.
 */
@Serializable
data class NewsThreatDetailsResponse(
    @SerialName("protection_status")
    val protectionStatus: String,
    @SerialName("impacted_dept_count")
    val impactedDeptCount: Int,
    val blocked: Boolean,
    @SerialName("end_time")
    val endTime: Long,
    @SerialName("impacted_users_count")
    val impactedUsersCount: Int,
    val name: String,
    val description: String,
    val id: Int,
    @SerialName("first_blocked_date")
    val firstBlockedDate: String = "",
    val recommendations: List<String>,
    @SerialName("severity_score")
    val severityScore:  Int
)
