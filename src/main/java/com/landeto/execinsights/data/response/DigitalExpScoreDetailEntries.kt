package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a data entry for digital experience score details.
 */
@Serializable
data class DigitalExpScoreDetailEntries(
    val score: Double = 0.0,
    @SerialName("end_time") val time: Long = 0,
    val type: String = "YOUR SCORE"
)
