/*
 * Decodes one app_class and threats_count pair; neither field has a default, so decoding needs
 * both keys.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopApplicationClassResponse(
    @SerialName("app_class") val appClass: String,
    @SerialName("threats_count") val threatsCount: Long
)
