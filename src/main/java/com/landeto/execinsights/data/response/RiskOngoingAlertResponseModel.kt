/*
 * Holds one alert record decoded from JSON by kotlinx.serialization. None of its seven properties
 * has a default, so decoding fails if any key is missing.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RiskOngoingAlertResponseModel(
    val criteria: String,
    @SerialName("end_time") val endTime: Long,
    @SerialName("rule_id") val ruleId: Int,
    @SerialName("rule_name") val ruleName: String,
    val severity: String,
    @SerialName("start_time") val startTime: Long,
    val status: String,
)
