/*
 * Serializable record of one asset's risk score, type and user name, tied to an asset id, with
 * snake_case JSON keys renamed.
 */
package com.landeto.execinsights.model.risk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs every field except location, which falls back to null when absent.
 */
@Serializable
data class AssetRiskInventoryResponse(
    @SerialName("asset_id")
    val assetId: String,
    @SerialName("asset_risk_score")
    val riskScore: Long,

    @SerialName("asset_type")
    val assetType: String,

    @SerialName("user_name")
    val userName: String,

    // Maps "location_name" to "locationName"
    @SerialName("location_name")
    val locationName: String? = null
)
