/*
 * Bundles a one-time passcode, email address and device identity with two company lists into one
 * serializable payload.
 */
package com.landeto.execinsights.data.request

import com.landeto.execinsights.data.response.Company
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationRequest(
    val oneTimePasscode: String,
    val emailAddress: String,
    val deviceName: String,
    val deviceId: String,
    val ziaCompanies: List<Company>,
    val zpaCompanies: List<Company>,
)
