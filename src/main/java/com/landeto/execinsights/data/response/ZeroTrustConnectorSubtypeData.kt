/*
 * Holds transaction, byte and count totals for one subtype; every argument must be supplied.
 */
package com.landeto.execinsights.data.response

data class ZeroTrustConnectorSubtypeData(
    val transactions: Long,
    val bytes: Long,
    val count: Int,
    val subtype: String
)
