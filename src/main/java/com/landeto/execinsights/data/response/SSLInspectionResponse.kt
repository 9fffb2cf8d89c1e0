/*
 * Decodes a byte-count summary from JSON; unlike the detail row, no field has a default, so
 * kotlinx.serialization rejects a payload missing any of the five keys.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SSLInspectionResponse (
    @SerialName("total_bytes") val totalBytes : Long,
    @SerialName("total_encrypted_bytes") val totalEncryptedBytes : Long,
    @SerialName("total_inspected_bytes") val totalInspectedBytes : Long,
    @SerialName("total_qualified_bytes") val totalQualifiedBytes : Long,
    @SerialName("ssl_inspected_percentage") val sslInspectedPercentage : Float
)
