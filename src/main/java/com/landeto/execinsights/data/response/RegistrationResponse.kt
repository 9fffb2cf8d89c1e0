/*
 * Decodes registration JSON whose keys match the property names; every field is required because
 * none has a default.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationResponse(
    val companies: Companies,
    val createTime: Long,
    val email: String,
    val id: Int
)
