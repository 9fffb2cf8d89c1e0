/*
 * Serializable record pairing an asset count and severity string with an end time, read from
 * snake_case keys.
 */
package com.landeto.execinsights.model.risk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetOverviewModel(
    @SerialName("asset_count")
    val assetCount: Long,
    val severity: String,
    @SerialName("end_time")
    val endTime: Long
)
