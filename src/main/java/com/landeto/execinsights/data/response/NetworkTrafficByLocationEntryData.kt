/*
 * Decoded JSON record of one location's traffic total, keyed by snake_case field names.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to null, or to an empty name.
 */
@Serializable
data class NetworkTrafficByLocationEntryData(
  @SerialName("location_id") val locationId: Long? = null,
  @SerialName("location_name") val locationName: String = "",
  @SerialName("total_bytes") val bytes: Long? = null,
  @SerialName("end_time") val endTime: Long? = null
)
