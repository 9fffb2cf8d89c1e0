/*
 * Turns the repository's zero-trust location detail responses into one
 * ZeroTrustDataCenterConnectorDetailsData for the screen. invoke wraps the repository flow and
 * sends each Success through mapData, while every other response passes through unchanged. mapData
 * splits the response list by widget id. Connector entries are merged with connector-detail
 * entries and handed to getZeroTrustConnectorList, and data-center entries feed both
 * getZeroTrustDataCenterTypeDetail and getZeroTrustDataCenterDetail. Byte and transaction totals
 * become strings with two decimals plus a unit taken from SharedUtils.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.constant.WidgetIds
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.ZeroTrustConnectorSubtypeData
import com.landeto.execinsights.data.response.ZeroTrustDataCenterDetailDataModel
import com.landeto.execinsights.data.response.ZeroTrustDataCenterSubtypeData
import com.landeto.execinsights.data.response.ZeroTrustDetailData
import com.landeto.execinsights.data.response.ZeroTrustLocationDetailResponseData
import com.landeto.execinsights.model.ZeroTrustDataCenterConnectorDetailsData
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps only the repository, so no state carries over from one invocation to the next.
 */
class ZeroTrustLocationDetailUseCase(
    private val repository: NetworkRepository
) {
    /**
     * Each collected response is emitted again in the same order; only Success is remapped, and it
     * keeps its isUpdating flag.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> {
        return flow {

            repository.fetchZeroTrustLocationDetailData(request).apply {
                collect {
                    if (it is Response.Success) {
                        val data = mapData(it.data)
                        emit(Response.Success(data, it.isUpdating))
                    } else {
                        emit(it)
                    }
                }
            }
        }
    }

    /**
     * Only the first response with each widget id is read. If no response matches, an empty list
     * is used instead, so the matching result list comes out empty rather than failing.
     */
    private fun mapData(from: List<BaseResponse<ZeroTrustLocationDetailResponseData>>): ZeroTrustDataCenterConnectorDetailsData {
        val zeroTrustDataCenterDetailData =
            from.filter { it.widgetId == WidgetIds.NETWORKING_CONNECTOR_DETAIL.value }
        val zeroTrustDataConnectorData =
            from.filter { it.widgetId == WidgetIds.NETWORKING_CONNECTOR.value }

        val zeroTrustCloudDetailEntries = zeroTrustDataCenterDetailData.getOrNull(0)?.entries ?: mutableListOf()

        // Connector "CLOUD" entries are replaced by the connector detail entries
        val zeroTrustCombinedEntries = (zeroTrustDataConnectorData.getOrNull(0)?.entries?.filter { it.type != "CLOUD" } ?: mutableListOf()).toMutableList()
        // The detail entries go after the filtered connector entries, which decides group order in
        // getZeroTrustConnectorList, because groupBy keeps keys in order of first appearance.
        zeroTrustCombinedEntries.addAll(zeroTrustCloudDetailEntries)

        val zeroTrustConnectorDetailList = getZeroTrustConnectorList(zeroTrustCombinedEntries)

        val zeroTrustDataCenterData =
            from.filter { it.widgetId == WidgetIds.NETWORKING_DATA_CENTER_DETAIL.value }

        val zeroTrustDataCenterDetailList = zeroTrustDataCenterData.getOrNull(0)?.entries ?: mutableListOf()
        // The same data-center entries are used twice: once grouped by dataCenterType, and once as
        // a flat list with one formatted row per entry.
        val zeroTrustDataCenterList = getZeroTrustDataCenterTypeDetail(zeroTrustDataCenterDetailList)
        val zeroTrustDataPieCenterList = getZeroTrustDataCenterDetail(zeroTrustDataCenterDetailList)

        return ZeroTrustDataCenterConnectorDetailsData(
            listDataCenterDetail = zeroTrustDataPieCenterList,
            listConnectorDetail = zeroTrustConnectorDetailList,
            listDataCenterDetailType = zeroTrustDataCenterList
        )
    }

    private fun getZeroTrustDataCenterTypeDetail(zeroTrustDataCenterEntries: List<ZeroTrustLocationDetailResponseData>): List<ZeroTrustDataCenterDetailDataModel> {
        // Groups follow the order in which each type first appears. For example, entries typed A,
        // B, A give group A with two subtypes, then group B with one.
        val zeroTrustDataCenterList = zeroTrustDataCenterEntries.groupBy { it.dataCenterType }
        val zeroTrustDataCenterDetail = mutableListOf<ZeroTrustDataCenterDetailDataModel>()

        zeroTrustDataCenterList.forEach {
            val dataCenterSubtypeData = mutableListOf<ZeroTrustDataCenterSubtypeData>()
            it.value.forEach { subtypeItem ->
                dataCenterSubtypeData.add(
                    ZeroTrustDataCenterSubtypeData(
                        transactions = subtypeItem.transactions,
                        bytes = subtypeItem.bytes,
                        count = subtypeItem.count,
                        subtype = subtypeItem.subtype,
                        datacenter = subtypeItem.dataCenter,
                    )
                )
            }
            zeroTrustDataCenterDetail.add(
                ZeroTrustDataCenterDetailDataModel(
                    type = it.key,
                    dataCenterTypeList = dataCenterSubtypeData
                )
            )
        }
        return zeroTrustDataCenterDetail
    }

    private fun getZeroTrustDataCenterDetail(zeroTrustDataCenterEntries: List<ZeroTrustLocationDetailResponseData>): List<ZeroTrustDetailData> {
        val zeroTrustDataCenterList = mutableListOf<ZeroTrustDetailData>()

        zeroTrustDataCenterEntries.forEach { item ->
            val totalTransactions = SharedUtils.formatNumberToMetric(item.transactions.toFloat())
            val totalTransactionsValue =
                "" + formatDouble(totalTransactions.first, 2) + totalTransactions.second

            // Bytes are converted per entry with no summing, so each row shows only its own
            // traffic.
            val totalBytes = SharedUtils.convertBytesToUnit(item.bytes)
            val totalBytesValue = "" + formatDouble(totalBytes.first.toDouble(), 2) + " " + totalBytes.second

            zeroTrustDataCenterList.add(
                ZeroTrustDetailData(
                    type = item.dataCenterType,
                    trafficVal = totalBytesValue,
                    transactionVal = totalTransactionsValue,
                    datacenter = item.dataCenter
                )
            )
        }
        return zeroTrustDataCenterList
    }

    private fun getZeroTrustConnectorList(connectorResponseData: List<ZeroTrustLocationDetailResponseData>): List<ZeroTrustDetailData> {
        val connectorTypesList = connectorResponseData.groupBy { it.type }

        val zeroTrustConnectorList = mutableListOf<ZeroTrustDetailData>()

        connectorTypesList.forEach { (type, entries) ->
            var zeroTrustConnectorSubtypeData = emptyList<ZeroTrustConnectorSubtypeData>()

            // A group whose type is empty gets no subtype data. Its totals are then sums over an
            // empty list, so it shows zero bytes and zero transactions even when it has entries.
            if (type.isNotEmpty()) {
                zeroTrustConnectorSubtypeData = entries.map { subType ->
                    ZeroTrustConnectorSubtypeData(
                        transactions = subType.transactions,
                        bytes = subType.bytes,
                        count = subType.count,
                        subtype = subType.subtype
                    )
                }
            }
            // The totals are summed from the mapped subtype data, not from the raw entries. For
            // example, subtypes with 1024 and 2048 bytes give one conversion of 3072.
            val totalBytes =
                SharedUtils.convertBytesToUnit(zeroTrustConnectorSubtypeData.sumOf { it.bytes })
            val totalTransactions =
                SharedUtils.formatNumberToMetric(zeroTrustConnectorSubtypeData.sumOf { it.transactions }.toFloat())

            zeroTrustConnectorList.add(
                ZeroTrustDetailData(
                    type = type,
                    subtypeData = zeroTrustConnectorSubtypeData,
                    trafficVal = "" + formatDouble(totalBytes.first.toDouble(), 2) + " " + totalBytes.second,
                    transactionVal = "" + formatDouble(totalTransactions.first, 2) + totalTransactions.second
                )
            )
        }
        // sortedBy is stable, so connector types with the same subtype count keep their
        // first-appearance order. Empty-type groups have size zero and therefore come first.
        return zeroTrustConnectorList.sortedBy { it.subtypeData.size }
    }
}
