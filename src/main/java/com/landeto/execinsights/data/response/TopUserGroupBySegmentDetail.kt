/*
 * Serializable model tying an app name to its UserGroup entries, which are read from the JSON key
 * app_count.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUserGroupBySegmentDetail(
    @SerialName("app_name") val appName: String,
    @SerialName("app_count") val userGroups: List<UserGroup>,
)
