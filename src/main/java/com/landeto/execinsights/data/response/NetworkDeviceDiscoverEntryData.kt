/*
 * Decodes one serialized response entry, mapping snake_case keys onto a device type, its count and
 * an end time.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkDeviceDiscoverEntryData(
  @SerialName("device_type_id")
  val deviceType: String,
  @SerialName("device_count")
  val count: Long,
  @SerialName("end_time")
  val endTime: Long,
)
