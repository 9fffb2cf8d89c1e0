/*
 * Holds one detail record as an immutable value, with generated equality, hashing and copy.
 */
package com.landeto.execinsights.model.news

/**
 * No property has a default, so callers must supply all eleven.
 */
data class NewsThreadsDetailData(
    val protectionStatus: String,
    val impactedDeptCount: Int,
    val blocked: Boolean,
    val endTime: Long,
    val impactedUsersCount: Int,
    val name: String,
    val description: String,
    val id: Int,
    val firstBlockedDate: String,
    val recommendations: List<String>,
    val severityScore: Int
)
