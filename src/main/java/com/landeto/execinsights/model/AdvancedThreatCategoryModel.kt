/*
 * Immutable category row holding value as text beside a Float percent.
 */
package com.landeto.execinsights.model

data class AdvancedThreatCategoryModel(
    val id: String,
    val title: String,
    val value: String,
    val percent: Float
)
