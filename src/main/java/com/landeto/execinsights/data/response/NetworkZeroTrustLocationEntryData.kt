/*
 * Models one location entry decoded by kotlinx.serialization, with SerialName mapping snake_case
 * keys such as country_code and end_time onto Kotlin property names.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when count, lat, long or country_code is missing, while the nullable fields fall
 * back to null when absent.
 */
@Serializable
data class NetworkZeroTrustLocationEntryData(
    val country: String? = null,
    val count: Int,
    val lat: Double,
    val long: Double,
    @SerialName("country_code")
    val code: String,
    @SerialName("data_center_type_id")
    val dataCenterType: String? = null,
    @SerialName("end_time")
    val endTime: Long? = null,
    @SerialName("connectors_type_id")
    val connectorsType: String? = null,
    @SerialName("country_name")

    val countryName: String? = null
)
