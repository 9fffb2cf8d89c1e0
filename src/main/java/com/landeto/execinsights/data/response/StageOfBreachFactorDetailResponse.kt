/*
 * Holds one factor record decoded from JSON with kotlinx.serialization, which maps snake_case keys
 * such as rec_desc and cat_name onto camelCase properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON decodes to 0, false or an empty
 * list instead of failing decoding.
 */
@Serializable
data class StageOfBreachFactorDetailResponse (
    @SerialName("end_time")
    val endTime: Long = 0L,
    @SerialName("factor_name")
    val factorName: String = "",
    @SerialName("licensed")
    val licensed: Boolean = false,
    @SerialName("score")
    val score: Float = 0f,
    @SerialName("severity")
    val severity: String = "",
    @SerialName("weight")
    val weight: Float = 0f,
    @SerialName("rec_desc")
    val recommendationDescription: List<String> = emptyList(),
    @SerialName("rec_action")
    val recommendationAction: List<String> = emptyList(),
    @SerialName("sub_factors")
    val subFactors: Int = 0,
    @SerialName("problem")
    val problem: List<String> = emptyList(),
    @SerialName("cat_name")
    val categoryName: String = "",
    @SerialName("card_name")
    val cardName: String = "",
)
