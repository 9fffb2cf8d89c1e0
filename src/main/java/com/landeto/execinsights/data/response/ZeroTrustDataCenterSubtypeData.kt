/*
 * Holds transaction, byte and count totals for one subtype at one named data center.
 */
package com.landeto.execinsights.data.response

data class ZeroTrustDataCenterSubtypeData(
    val transactions: Long,
    val bytes: Long,
    val count: Int,
    val subtype: String,
    val datacenter: String
)
