/*
 * Holds a subscription record decoded from JSON with kotlinx.serialization; every field except
 * licenses must be present, and licenses defaults to 0 when absent.
 */
package com.landeto.execinsights.data.response

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponse(
    val id: String,
    val status: String,
    val licenses: Int = 0,
    val startDate: Long,
    val strStartDate: String,
    val strEndDate: String,
    val endDate: Long,
    val sku: String,
)
