package com.landeto.execinsights.data.response

// Notification and notified-user counts for one endpoint notification type
data class EndpointSSEntriesModel(
    val notificationType: String = "",
    val notificationCount: Long = 0,
    val usersNotified: Long = 0
)
