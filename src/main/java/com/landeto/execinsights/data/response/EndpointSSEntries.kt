/*
 * Decodes a notification type, count and users notified from snake_case JSON keys.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to the declared defaults.
 */
@Serializable
data class EndpointSSEntries(
    @SerialName("notification_type")
    val notificationType: String = "",
    @SerialName("notification_count")
    val notificationCount: Long = 0,
    @SerialName("users_notified")
    val usersNotified: Long = 0
)
