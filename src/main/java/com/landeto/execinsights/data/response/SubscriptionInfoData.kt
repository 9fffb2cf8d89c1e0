/*
 * Holds subscription flags as plain booleans, with no serialization annotations.
 */
package com.landeto.execinsights.data.response

/**
 * Every flag defaults to false, so calling the constructor with no arguments gives all six as
 * false.
 */
data class SubscriptionInfoData(
    val isAdvance: Boolean = false,
    val isAdvancePlus: Boolean = false,
    val isZdxStd: Boolean = false,
    val isZdxM365: Boolean = false,
    val isZpaEnabled: Boolean = false,
    val isZSecWebSandbox: Boolean = false
)
