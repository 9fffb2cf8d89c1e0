/*
 * Holds a score and impacted-user count for each app, mapped from snake_case keys; absent keys
 * decode to an empty name and zeros.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppExperienceDetail(
    @SerialName("app_name")
    val appName: String = "",
    val score: Int = 0,
    @SerialName("impacted_users")
    val impactedUsers: Int = 0
)
