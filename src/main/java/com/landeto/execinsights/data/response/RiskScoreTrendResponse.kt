/*
 * Models one risk-score trend point decoded from JSON with kotlinx.serialization.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map through SerialName, while score uses its property name as the key.
 */
@Serializable
data class RiskScoreTrendResponse(
    @SerialName("end_time") val endTime: Long,
    @SerialName("risk_score_type_id") val riskScoreTypeId: String,
    val score: Double
)
