/*
 * Decodes one cloud_apps and threats_count pair; neither field has a default, so decoding needs
 * both keys.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopCloudAppsResponse(
    @SerialName("cloud_apps") val cloudApps: String,
    @SerialName("threats_count") val threatsCount: Long
)
