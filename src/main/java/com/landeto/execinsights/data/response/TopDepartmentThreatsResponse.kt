/*
 * Decodes one department's threat count from JSON; neither key has a default, so decoding fails if
 * either is missing.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopDepartmentThreatsResponse(
    @SerialName("department_name")
    val departmentName: String,
    @SerialName("threats_count")
    val threatsCount: Long,
)
