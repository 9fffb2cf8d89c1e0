/*
 * Holds a serializable single enabled flag, which must be present because it has no default.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

@Serializable
data class ZPAEntitledResponse(
    val enabled: Boolean
)
