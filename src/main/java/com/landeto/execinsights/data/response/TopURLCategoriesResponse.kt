/*
 * Serializable model pairing a URL category string with its threat count, read from snake_case
 * JSON keys.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopURLCategoriesResponse(
    @SerialName("url_categories") val urlCategories: String,
    @SerialName("threats_count") val threatsCount: Long
)
