/*
 * Holds one category's count as a Long and its percent as ready-made text.
 */
package com.landeto.execinsights.model

data class TopCountryThreatsDetailModel(
    val threatsCategory: String = "",
    val threatsCategoryCount: Long = 0L,
    val threatCategoryPercent: String = ""
)
