/*
 * Decodes one risk entity from JSON; each field has a default, so an absent key yields an empty
 * string or zero.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RiskEntityResponseData(
    @SerialName("category_name") val categoryName: String = "",
    @SerialName("end_time") val endTime: Long = 0L,
    @SerialName("entity") val entity: String = "",
    @SerialName("factor_count") val factorCount: Int = 0
)
