/*
 * Holds one decoded JSON payload of incident and impacted-user counts, mapping its snake_case keys
 * onto Kotlin properties through kotlinx.serialization.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that omits any key still decodes and takes that
 * default instead of failing with a missing-field error.
 */
@Serializable
data class ImpactingMyUserResponse(
    @SerialName("app_incident_count")     val appIncidentCount: Long = 0,
    @SerialName("app_users_impacted")     val appUsersImpacted: Long = 0,
    @SerialName("device_incident_count")  val deviceIncidentCount: Long = 0,
    @SerialName("device_users_impacted")  val deviceUsersImpacted: Long = 0,
    @SerialName("network_incident_count") val networkIncidentCount: Long = 0,
    @SerialName("network_users_impacted") val networkUsersImpacted: Long = 0,
    @SerialName("incident_subtype") val incidentSubtype: String = "",
    @SerialName("incident_count")   val incidentCount: Long = 0,
    @SerialName("impacted_users")   val impactedUsers: Long = 0,
    @SerialName("end_time")         val endTime: Long = 0,
)
