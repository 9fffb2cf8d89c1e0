package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents top threats from a specific country
 */
@Serializable
data class TopCountryThreatDetailsResponse(
    @SerialName("threats_category") val threatsCategory: String,
    @SerialName("threats_category_count") val threatsCategoryCount: Long,
    @SerialName("end_time") val endTime: Long
)
