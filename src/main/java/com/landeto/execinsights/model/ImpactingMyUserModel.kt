/*
 * Pairs incident counts with impacted-user counts for app, device and network, plus a per-subtype
 * network breakdown; every field defaults to zero or empty.
 */
package com.landeto.execinsights.model

data class ImpactingMyUserModel(
    val appIncidentCount: Long = 0,
    val appUsersImpacted: Long = 0,
    val deviceIncidentCount: Long = 0,
    val deviceUsersImpacted: Long = 0,
    val networkIncidentCount: Long = 0,
    val networkUsersImpacted: Long = 0,
    val networkSubTypes: List<NetworkSubTypeModel> = emptyList(),
)
