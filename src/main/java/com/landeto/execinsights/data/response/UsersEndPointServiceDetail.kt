/*
 * Holds one feedback entry decoded from JSON, where each SerialName maps a snake_case key onto a
 * property.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode without error.
 */
@Serializable
data class UsersEndPointServiceDetail(
    @SerialName("user_id_name") val userName: String = "",
    @SerialName("ssit_stime") val timeStamp : Long = 0,
    @SerialName("ssit_feedback") val notificationMessage: String = "",
    val helpful : Boolean = true,
    @SerialName("device_id_name") val device: String = "",
    @SerialName("ssit_name") val ssitName: String = ""
)
