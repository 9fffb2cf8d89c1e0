/*
 * Pairs a category name and text count with a float end time; no field has a default.
 */
package com.landeto.execinsights.model

data class ThreatCategoryModel(
    val threats_category: String,
    val count: String,
    val end_time: Float,
)
