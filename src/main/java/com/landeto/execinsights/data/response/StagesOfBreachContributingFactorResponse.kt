/*
 * Decoded by kotlinx.serialization, this class maps the snake_case JSON keys onto camelCase
 * properties for one contributing factor.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the six keys is absent.
 */
@Serializable
data class StagesOfBreachContributingFactorResponse(
    @SerialName("cat_name")
    val catName: String,
    @SerialName("factor_id")
    val factorId: Long,
    @SerialName("factor_name")
    val factorName: String,
    @SerialName("grp_id")
    val groupId: Long,
    @SerialName("score")
    val score: Float,
    @SerialName("severity")
    val severity: String
)
