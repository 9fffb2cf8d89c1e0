/*
 * Decodes one entry of category_id, total_bytes and user_count, with total_bytes read into bytes;
 * any absent key falls back to empty or zero.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopApplicationCategoryEntries (
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("total_bytes")val bytes: Long = 0,
    @SerialName("user_count") val userCount: Int = 0
)
