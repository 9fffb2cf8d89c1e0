/*
 * Decodes a segment's byte and user totals from JSON; every field has a default, so missing keys
 * decode as empty or zero.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopPrivateAppSegmentEntries(
  @SerialName("segment_id") val segmentId: String = "",
  @SerialName("total_bytes") val bytes: Long = 0L,
  @SerialName("user_count") val userCount: Int = 0,
)
