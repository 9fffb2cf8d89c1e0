/*
 * Holds one month's file counts; endTime alone is optional, defaulting to 0L.
 */
package com.landeto.execinsights.model.security

data class SandboxThreatsModel(
    val maliciousFileCount: Int,
    val maliciousFileAllowedCount: Int,
    val maliciousFileBlockedCount: Int,
    val maliciousFileIsolatedCount: Int,
    val endTime: Long = 0L,
    val month: String,
)
