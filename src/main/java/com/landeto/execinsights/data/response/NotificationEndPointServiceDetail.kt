/*
 * Carries per-notification-type delivery counts decoded from snake_case JSON through
 * kotlinx.serialization.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to an empty type and zero counts.
 */
@Serializable
data class NotificationEndPointServiceDetail(
    @SerialName("notification_type")
    val notificationType: String = "",

    @SerialName("users_notified")
    val usersNotified: Int = 0,

    @SerialName("notification_count")
    val notificationCount: Int = 0,
)
