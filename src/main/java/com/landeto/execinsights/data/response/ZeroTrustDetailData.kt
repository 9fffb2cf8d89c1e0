/*
 * Groups connector subtype rows under a type, with traffic and transaction values held as strings;
 * every field defaults to empty.
 */
package com.landeto.execinsights.data.response

data class ZeroTrustDetailData (
    val type : String  = "",
    val subtypeData :List<ZeroTrustConnectorSubtypeData> = listOf(),
    val trafficVal:    String = "",
    val transactionVal : String = "",
    val datacenter: String = ""
)
