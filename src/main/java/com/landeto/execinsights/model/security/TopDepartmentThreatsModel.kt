/*
 * Pairs a department with its threatCount, held as a Long.
 */
package com.landeto.execinsights.model.security

data class TopDepartmentThreatsModel(
    val department: String,
    val threatCount: Long
)
