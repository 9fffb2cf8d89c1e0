/*
 * Holds one count per threats_category entry; defaults let missing keys decode as an empty string
 * and zero.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvanceThreatEntries(
    @SerialName("threats_category")
    val threatsCategory: String = "",
    val count: Long = 0
)
