/*
 * Holds an Int icon, a title, and user and incident counts; each defaults to zero or empty.
 */
package com.landeto.execinsights.model

data class UserImpactModel(
    val icon: Int = 0,
    val title: String = "",
    val users: Long = 0L,
    val incident: Long = 0L,
)
