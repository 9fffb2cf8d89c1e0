/*
 * Maps the snake_case JSON keys of a score entry onto properties through kotlinx.serialization.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let missing keys decode as zero.
 */
@Serializable
data class DigitalExpScoreEntries(
    val score: Double = 0.0,
    @SerialName("poor_count")
    val poorCount: Long = 0,
    @SerialName("okay_count")
    val okayCount: Long = 0,
    @SerialName("good_count")
    val goodCount: Long = 0,
    @SerialName("end_time")
    val endTime: Long = 0
)
