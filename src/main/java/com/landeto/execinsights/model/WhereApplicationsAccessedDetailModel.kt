/*
 * Groups a category's applications with string totals for users and bytes and a percentage.
 */
package com.landeto.execinsights.model

data class WhereApplicationsAccessedDetailModel(
    val applicationList: List<ApplicationDetailModel> = emptyList(),
    val categoryId: String = "",
    val totalUsers: String = "",
    val totalBytes: String = "",
    val percentage: Double = 0.0
)
