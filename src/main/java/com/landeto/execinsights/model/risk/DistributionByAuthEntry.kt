/*
 * Decodes one JSON record of authenticated, unauthenticated and total asset counts.
 */
package com.landeto.execinsights.model.risk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three counts are separate fields; no sum check ties them together.
 */
@Serializable
data class DistributionByAuthEntry(
    @SerialName("auth_asset_cnt")
    val authAssetCount: Long,
    @SerialName("tot_asset_cnt")
    val totalAssetCount: Long,
    @SerialName("unauth_asset_cnt")
    val unauthAssetCount: Long
)
