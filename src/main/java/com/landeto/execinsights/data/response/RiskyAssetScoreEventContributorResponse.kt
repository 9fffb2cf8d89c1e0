/*
 * Score-event contributor record; no field has a default, so decoding fails unless every key is
 * present.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RiskyAssetScoreEventContributorResponse(
    val bucket: String,
    val policy: String,
    @SerialName("event_time") val eventTime: Long
)
