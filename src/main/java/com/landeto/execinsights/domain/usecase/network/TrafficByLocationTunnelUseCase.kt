/*
 * Fetches traffic by tunnel type and builds one line chart series per tunnel type. invoke passes
 * each repository response to TrafficByLocationTunnelCollector, which validates it and calls mapTo
 * with the entries already sorted by time.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NetworkTrafficLocationTunnelData
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.TrafficUsageTrendData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TrafficByLocationTunnelUseCase(private val repository: NetworkRepository) {

    operator fun invoke(
        request: List<RequestObject>
    ): Flow<Response<TrafficUsageTrendData>> = flow {
        repository.fetchTrafficByLocationTunnelData(request).collect(
            TrafficByLocationTunnelCollector(
                collector = this,
                useCase = this@TrafficByLocationTunnelUseCase
            )
        )
    }

    internal fun mapTo(from: List<NetworkTrafficLocationTunnelData>): Map<String, List<LineChartDataPoint>> {
        val result = mutableMapOf<String, MutableList<LineChartDataPoint>>()
        // Tunnel types in the order they are grouped
        val typesInOrder = listOf("GRE", "IN-IPSEC", "Z-TUNNEL_2.0")
        // indexOf returns -1 for a type not in the list, so unknown types sort first; sortedBy is
        // stable, so the caller's time order holds within each type, e.g. GRE@1, X@2, GRE@3
        // becomes X@2, GRE@1, GRE@3.
        val sorted = from.sortedBy { typesInOrder.indexOf(it.type) }
        // groupBy keeps keys in first-seen order and mutableMapOf keeps insertion order, so the
        // returned map follows the sorted type order.
        sorted.groupBy { it.type }.map {
            val points = mutableListOf<LineChartDataPoint>()
            it.value.forEach { item ->
                points.add(
                    LineChartDataPoint(
                        x = item.time?.toFloat() ?: 0f,
                        y = item.bytes?.toFloat() ?: 0f
                    )
                )
            }
            result[it.key] = points
        }
        return result
    }
}
