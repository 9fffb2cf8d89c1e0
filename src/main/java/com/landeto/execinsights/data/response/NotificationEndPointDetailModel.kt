/*
 * Holds notification counts for one type; only percent lacks a default and must be passed.
 */
package com.landeto.execinsights.data.response

data class NotificationEndPointDetailModel(
    val notificationType: String = "",
    val usersNotified: Int = 0,
    val notificationCount: Int = 0,
    val percent: Float
)
