/*
 * Decoded JSON count for one incident type.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, decoding fails when either key is missing.
 */
@Serializable
data class NetworkTrafficIncidentEntryData(
  @SerialName("incident_type") val incidentType: String,
  @SerialName("incident_count") val incidentCount: Int
)
