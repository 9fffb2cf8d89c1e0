/*
 * Decodes one application incident record from snake_case JSON keys into Kotlin properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only incidentTime has no default, so its key must be present; any other missing key decodes to
 * an empty string or zero.
 */
@Serializable
data class ApplicationIncidentTypeEntries(
    @SerialName("app_name") val appName: String = "",
    @SerialName("impacted_users") val impactedUsers: Long = 0,
    @SerialName("incident_count") val incidentCount: Long = 0,
    @SerialName("incident_time") val incidentTime: String,
    val region: String = "",
    @SerialName("incident_duration") val incidentDuration: Double = 0.0
)
