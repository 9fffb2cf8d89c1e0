/*
 * A serializable location whose name is null when the input leaves it out.
 */
package com.landeto.execinsights.data.request

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val name: String? = null,
)
