/*
 * Bundles three response-layer lists: data center and connector details share one element type,
 * and a separate list holds data center detail types.
 */
package com.landeto.execinsights.model

import com.landeto.execinsights.data.response.ZeroTrustDataCenterDetailDataModel
import com.landeto.execinsights.data.response.ZeroTrustDetailData

data class ZeroTrustDataCenterConnectorDetailsData(
    val listDataCenterDetail : List<ZeroTrustDetailData> = emptyList(),
    val listConnectorDetail : List<ZeroTrustDetailData> = emptyList(),
    val listDataCenterDetailType : List<ZeroTrustDataCenterDetailDataModel> = emptyList(),
)
