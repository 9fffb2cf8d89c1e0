/*
 * Pairs data center and connector location lists that share one element type.
 */
package com.landeto.execinsights.model

data class ZeroTrustLocationDataCenterConnectorData(
    val listDataCenter : List<ZeroTrustLocationDataModel> = emptyList(),
    val listConnector : List<ZeroTrustLocationDataModel> = emptyList(),
)
