/*
 * Wraps a single app identifier string in an immutable value with value equality.
 */
package com.landeto.mob.oneid.data

data class ZSOneIdCXODeviceRegistration (
    val m_oneIdAppId: String,
)
