/*
 * Decodes JSON with an end time and an optional policy-block total, which is null when the field
 * is missing.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PolicyBlockTransactionResponse(
    @SerialName("end_time")
    val endTime: Long,
    @SerialName("total_policy_block")
    val totalPolicyBlock: Long? = null
)
