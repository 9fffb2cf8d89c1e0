/*
 * Checks and maps traffic-by-tunnel responses for TrafficByLocationTunnelUseCase's flow. Errors
 * pass through. For a success, the first item's entries are sorted by time and grouped into series
 * by the use case's mapTo, and the success's isUpdating flag is carried onto the result.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NetworkTrafficLocationTunnelData
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.TrafficUsageTrendData
import kotlinx.coroutines.flow.FlowCollector

internal class TrafficByLocationTunnelCollector(
    private val collector: FlowCollector<Response<TrafficUsageTrendData>>,
    private val useCase: TrafficByLocationTunnelUseCase
) : FlowCollector<Response<List<BaseResponse<NetworkTrafficLocationTunnelData>>>> {
    override suspend fun emit(value: Response<List<BaseResponse<NetworkTrafficLocationTunnelData>>>) {
        if (value !is Response.Success) {
            // Any Response that is neither Success nor Error is dropped here rather than
            // forwarded.
            when (value) {
                is Response.Error -> collector.emit(value)
                else -> Unit
            }
            return
        }
        val entries = value.data.getOrNull(0)?.entries
        if (entries == null) {
            collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
        } else {
            // An empty entry list gets the same mapping error as a missing one, so a Success is
            // only emitted when there is at least one series.
            if (entries.isEmpty()) {
                collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
            } else {
                collector.emit(
                    Response.Success(
                        data = TrafficUsageTrendData(
                            useCase.mapTo(
                                from = entries.sortedBy { item -> item.time }
                            )
                        ),
                        isUpdating = value.isUpdating
                    )
                )
            }
        }
    }
}
