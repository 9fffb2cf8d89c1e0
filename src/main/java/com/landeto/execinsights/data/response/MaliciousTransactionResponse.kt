/*
 * Carries threat and transaction totals for a period ending at endTime.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both totals default to null, so JSON lacking either key still decodes.
 */
@Serializable
data class MaliciousTransactionResponse(

    @SerialName("end_time")
    val endTime: Long,

    @SerialName("total_threats_blocked")
    val totalThreatBlock: Long? = null,

    @SerialName("total_transactions")
    val totalTransactions: Long? = null

)
