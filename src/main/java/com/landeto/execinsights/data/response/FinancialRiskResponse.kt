/*
 * Holds financial loss figures decoded from JSON, mapping the snake_case keys onto Kotlin property
 * names.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only endTime has no default, so decoding fails when end_time is absent, while missing loss
 * fields become 0.0.
 */
@Serializable
data class FinancialRiskResponse(
    @SerialName("financial_estimate") val estimatedLoss: Double = 0.0,
    @SerialName("loss_without_zs") val lossWithoutZs: Double = 0.0,
    @SerialName("loss_reduced") val lossReduced: Double = 0.0,
    @SerialName("end_time") val endTime: Long,
    @SerialName("loss") val loss: Double = 0.0
)
