/*
 * Decodes one risk score change event from JSON.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding throws when event_time, score_diff or end_time is missing, as they lack defaults;
 * absent scores become null.
 */
@Serializable
data class RiskEventResponse(
    @SerialName("event_time")  val eventTime: Long ,
    @SerialName("score_diff")  val scoreDiff: Double ,
    @SerialName("curr_score") val currScore: Double? = null,
    @SerialName("prev_score") val prevScore: Double? = null,
    @SerialName("end_time")    val endTime: Long ,
    @SerialName("factor_name") val factorName: String = "",
)
