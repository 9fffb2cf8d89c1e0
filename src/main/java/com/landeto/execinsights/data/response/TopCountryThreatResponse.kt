package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents threat data from a specific country
 */
@Serializable
data class TopCountryThreatResponse(
    @SerialName("country_name") val countryName: String,
    @SerialName("country_code") val countryCode: String,
    @SerialName("total_threats") val totalThreats: Long,
    @SerialName("lat") val lat: Double,
    @SerialName("long") val long: Double,
    @SerialName("end_time") val endTime: Long
)
