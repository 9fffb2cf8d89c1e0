/*
 * Holds one risk factor that kotlinx.serialization decodes from JSON, reading the keys cat_name,
 * factor_name and end_time into camelCase properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RiskFactorResponse(
    val score: Double,
    val loss: Double,
    @SerialName("cat_name") val categoryName: String,
    @SerialName("factor_name") val factorName: String,
    val severity: String,
    @SerialName("end_time") val endTime: Long
)
