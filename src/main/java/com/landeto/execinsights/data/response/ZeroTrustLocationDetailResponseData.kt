/*
 * Holds one record decoded from a JSON response and maps its snake_case keys onto shorter property
 * names.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string or zero; count keeps
 * its own key name.
 */
@Serializable
data class ZeroTrustLocationDetailResponseData(
    @SerialName("connectors_sub_type_id")
    val subtype: String = "",
    @SerialName("total_bytes")
    val bytes: Long = 0,
    val count: Int = 0,
    @SerialName("connectors_type_id")
    val type: String = "",
    @SerialName("total_transactions")
    val transactions: Long = 0,
    @SerialName("data_center")
    val dataCenter: String = "",
    @SerialName("data_center_type_id")
    val dataCenterType: String = ""
)
