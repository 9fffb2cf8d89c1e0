/*
 * Pairs an application ID and category ID with byte and user counts.
 */
package com.landeto.execinsights.data.response

data class WhereApplicationAccessedDataEntries(
    val applicationId: String = "",
    val categoryId: String = "",
    val bytes: Long = 0L,
    val userCount: Long = 0L
)
