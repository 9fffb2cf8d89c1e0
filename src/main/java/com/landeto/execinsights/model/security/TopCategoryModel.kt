/*
 * Pairs a title with its threatsCount, kept as text, and a Float percent.
 */
package com.landeto.execinsights.model.security

data class TopCategoryModel(
    val title: String,
    val threatsCount: String,
    val percent: Float

)
