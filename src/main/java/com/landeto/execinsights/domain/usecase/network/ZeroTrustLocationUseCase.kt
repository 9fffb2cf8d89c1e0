/*
 * Turns the repository's zero-trust location stream into a data-center and connector model for the
 * UI. The invoke flow passes on each repository emission: successes are rebuilt by mapData and
 * keep their isUpdating flag, while anything else is re-emitted unchanged. mapData splits
 * responses by widget id and hands each entry list to getZeroTrustListFromResponse, which builds
 * one location model per country and code, tagged with the given marker type.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NetworkZeroTrustLocationEntryData
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.ZeroTrustLocationDataCenterConnectorData
import com.landeto.execinsights.model.ZeroTrustLocationDataModel
import com.landeto.execinsights.model.ZeroTrustTypeCategoryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ZeroTrustLocationUseCase(private val repository: NetworkRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> {
        return flow {
            repository.fetchZeroTrustLocationData(request).collect {
                // Only successes carry data to map; other responses go out as they came, so
                // collectors still see them.
                if (it is Response.Success) {
                    val model = mapData(it.data)
                    emit(Response.Success(model, it.isUpdating))
                } else {
                    emit(it)
                }
            }
        }
    }

    private fun mapData(list: List<BaseResponse<NetworkZeroTrustLocationEntryData>>): ZeroTrustLocationDataCenterConnectorData =
        run {
            // Responses are split by widget id, and any with another id are dropped.
            val zeroTrustLocationDataCenterResponse = list.filter {
                it.widgetId == WidgetIds.NETWORKING_DATA_CENTER.value
            }
            val zeroTrustLocationConnectorResponse = list.filter {
                it.widgetId == WidgetIds.NETWORKING_CONNECTOR.value
            }
            // Only the first response for each widget id is read; if there is none or its entries
            // are null, that side becomes an empty list.
            val zeroTrustLocationDataCenterList =
                zeroTrustLocationDataCenterResponse.getOrNull(0)?.entries?.let { entry ->
                    getZeroTrustListFromResponse(entry, MarkerType.DATA_CENTER)
                } ?: emptyList()
            val zeroTrustLocationConnectorList =
                zeroTrustLocationConnectorResponse.getOrNull(0)?.entries?.let { entry ->
                    getZeroTrustListFromResponse(entry, MarkerType.CONNECTORS)
                } ?: emptyList()
            ZeroTrustLocationDataCenterConnectorData(
                listDataCenter = zeroTrustLocationDataCenterList,
                listConnector = zeroTrustLocationConnectorList
            )
        }

    private fun getZeroTrustListFromResponse(
        list: List<NetworkZeroTrustLocationEntryData>,
        markerType: MarkerType,
    ): List<ZeroTrustLocationDataModel> {
        // Entries that share a country (or countryName when country is null) and a code merge into
        // one location; for example, two entries for the same pair with types A and B give one
        // model with two type categories.
        return list.groupBy {
            Pair(it.country ?: it.countryName, it.code)
        }.map { (key, value) ->
            val dataCenterList = value.map {
                // Each entry must carry a data-center or connector type; if both are null, this
                // throws.
                ZeroTrustTypeCategoryModel((it.dataCenterType ?: it.connectorsType)!!, it.count)
            }
            val markerListSuspect = value.map {
                MarkerInfo(
                    it.lat,
                    it.long,
                    it.country ?: it.countryName ?: "", it.code, iconType = markerType
                )
            }
            ZeroTrustLocationDataModel(
                country = key.first ?: "",
                code = key.second,
                markerInfo = markerListSuspect.firstOrNull() ?: MarkerInfo(
                    0.0, 0.0, "", "", markerType),
                typeCategory = dataCenterList
            )
        }
    }
}
