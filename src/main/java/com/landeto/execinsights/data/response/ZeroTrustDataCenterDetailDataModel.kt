/*
 * Holds a data center type label and its per-subtype traffic rows, both defaulting to empty.
 */
package com.landeto.execinsights.data.response

data class ZeroTrustDataCenterDetailDataModel(
    val type: String = "",
    val dataCenterTypeList: List<ZeroTrustDataCenterSubtypeData> = listOf(),
)
