/*
 * Flat, immutable record of one asset's device, user and network details.
 */
package com.landeto.execinsights.model.risk

/**
 * All twelve fields are non-null Strings with no defaults, so each must be supplied.
 */
data class RiskAssetDetailModel(
    val egressIp: String,
    val lastSeen: String,
    val deviceHostName: String,
    val userName: String,
    val osVersion: String,
    val deptName: String,
    val authenticationStatus: String,
    val osName: String,
    val clientIp: String,
    val locName: String,
    val assetId: String,
    val region: String

)
