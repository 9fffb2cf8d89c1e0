/*
 * Carries two company lists from authentication, both using the ZiaCompany element type.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationResponse(
    val ziaCompanies: List<ZiaCompany>,
    val zpaCompanies: List<ZiaCompany>
)
