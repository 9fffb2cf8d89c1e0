/*
 * Decodes an application name and its count from snake_case JSON, and both keys are required.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationResponse(
    @SerialName("app_name") val appName: String,
    @SerialName("app_count") val appCount: Long
)
