/*
 * Trend point decoded by kotlinx.serialization; the null defaults let input missing either key
 * still decode.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RiskyAssetDetailTrendResponse(
    val score: Double? = null,
    @SerialName("end_time") val endTime: Long? = null
)
