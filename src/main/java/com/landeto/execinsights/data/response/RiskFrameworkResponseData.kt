/*
 * Holds one framework type's coverage and configuration counts plus an end time, mapped from
 * serialized snake_case keys onto the properties below.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input decodes as zero or an empty string
 * instead of failing.
 */
@Serializable
data class RiskFrameworkResponseData(
    @SerialName("configured_cnt") val configuredCnt: Int = 0,
    @SerialName("custom_covered_cnt") val customCoveredCnt: Int = 0,
    @SerialName("framework_type") val frameworkType: String = "",
    @SerialName("misconfigured_cnt") val misconfiguredCnt: Int = 0,
    @SerialName("end_time") val endTime: Long = 0L,
    @SerialName("not_covered_cnt") val notCoveredCnt: Int = 0,
    @SerialName("tot_covered") val totCovered: Int = 0,
    @SerialName("tot_technique") val totTechnique: Int = 0,
    @SerialName("z_covered_cnt") val zCoveredCnt: Int = 0,
)
