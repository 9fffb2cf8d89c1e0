/*
 * Holds one detail row decoded from JSON; each field defaults to an empty string or zero, so keys
 * missing from the payload still decode.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SSLInspectionDetailResponse(
    @SerialName("app_category") val appCategory : String = "",
    @SerialName("threats_count") val threatsCount : Long = 0L,
    @SerialName("location") val location : String = "",
    @SerialName("url_category") val urlCategory : String = ""
)
