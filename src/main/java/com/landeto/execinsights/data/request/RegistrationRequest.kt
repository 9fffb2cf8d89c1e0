/*
 * Serializable request body carrying only the email address to register.
 */
package com.landeto.execinsights.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationRequest(val emailAddress: String)
