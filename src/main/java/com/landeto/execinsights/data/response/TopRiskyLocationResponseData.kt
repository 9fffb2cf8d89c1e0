/*
 * Holds one location's record of four event counts, an end time, coordinates and place names, read
 * from snake_case keys by kotlinx.serialization.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so each key is optional when decoding; a missing key yields zero
 * or an empty string instead of an error.
 */
@Serializable
data class TopRiskyLocationResponseData (
    @SerialName("dl_event")
    val dlEvent: Int = 0,
    @SerialName("lp_event")
    val lpEvent: Int = 0,
    @SerialName("cmp_event")
    val cmpEvent: Int = 0,
    @SerialName("eas_event")
    val easEvent: Int = 0,
    @SerialName("end_time")
    val endTime: Long = 0,
    @SerialName("lat")
    val latitude: Double = 0.0,
    @SerialName("long")
    val longitude: Double = 0.0,
    val region: String = "",
    val country: String = "",
    val state: String = "",
    val city: String = "",
)
