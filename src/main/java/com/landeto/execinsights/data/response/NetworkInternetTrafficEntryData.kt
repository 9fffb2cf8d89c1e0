/*
 * Decodes one traffic entry whose byte total and end time default to null when their keys are
 * absent.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkInternetTrafficEntryData(
  @SerialName("total_bytes")
  val bytes: Long? = null,
  @SerialName("end_time")
  val time: Long? = null
)
