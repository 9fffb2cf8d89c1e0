/*
 * Holds one decoded JSON record: an asset count and its device_type key.
 */
package com.landeto.execinsights.model.risk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticatedAssetsEntry(
    val count: Long,
    @SerialName("device_type")
    val deviceType: String
)
