/*
 * Models one asset record decoded with kotlinx.serialization, mapping the snake_case JSON keys to
 * Kotlin properties.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All twelve properties are non-null and have no defaults, so decoding fails if any key is
 * missing; lastSeen must arrive as a JSON number that fits in a Long.
 */
@Serializable
data class RiskyAssetDetailResponse(
    @SerialName("egress_ip") val egressIp: String,
    @SerialName("last_seen") val lastSeen: Long,
    @SerialName("device_hostname") val deviceHostName: String,
    @SerialName("user_name") val userName: String,
    @SerialName("os_version") val osVersion: String,
    @SerialName("dept_name") val deptName: String,
    @SerialName("authentication_status") val authenticationStatus: String,
    @SerialName("os_name") val osName: String,
    @SerialName("client_ip") val clientIp: String,
    @SerialName("loc_name") val locName: String,
    @SerialName("asset_id") val assetId: String,
    @SerialName("region") val region: String
)
