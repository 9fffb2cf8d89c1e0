/*
 * Decodes one serialized entry, mapping total_transactions and end_time to nullable Longs that
 * stay null when a key is absent.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkInternetTransactionEntryData(
    @SerialName("total_transactions")
    val transactions: Long? = null,
    @SerialName("end_time")
    val time: Long? = null,
)
