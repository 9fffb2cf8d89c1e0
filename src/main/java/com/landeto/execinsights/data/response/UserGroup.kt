/*
 * Serializable model for one group entry: its name, from app_group_name, and a Long count.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserGroup(
    @SerialName("app_group_name") val groupName: String,
    @SerialName("count") val count: Long,
)
