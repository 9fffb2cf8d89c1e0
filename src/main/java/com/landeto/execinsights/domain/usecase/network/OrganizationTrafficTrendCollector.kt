/*
 * Turns organization traffic trend responses into a two-series chart result for the use case's
 * flow. Non-success responses are forwarded unchanged. For a success, the first item's entries are
 * split by type, and each series is padded or trimmed by the use case's mapTo, so the series
 * length follows the use case's current data set size.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.OrganizationTrafficUserTrend
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.NetworkTrafficUsageData
import kotlinx.coroutines.flow.FlowCollector

internal class OrganizationTrafficTrendCollector(
    private val collector: FlowCollector<Response<Any>>,
    private val useCase: OrganizationTrafficTrendUseCase
) : FlowCollector<Response<List<BaseResponse<OrganizationTrafficUserTrend>>>> {
    override suspend fun emit(value: Response<List<BaseResponse<OrganizationTrafficUserTrend>>>) {
        if (value !is Response.Success) {
            collector.emit(value)
            return
        }
        // Only the first BaseResponse is read; an empty data list and null entries both lead to
        // the mapping error below.
        val entries = value.data.getOrNull(0)?.entries
        if (entries == null) {
            collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
        } else {
            val entriesPerType = entries.groupBy { entry -> entry.type }
            // Entries of any type other than REMOTE or IN_OFFICE are dropped, and a type with no
            // entries still yields a full series of zero points.
            val remoteTraffic = entriesPerType["REMOTE"] ?: emptyList()
            val businessTraffic = entriesPerType["IN_OFFICE"] ?: emptyList()
            collector.emit(
                Response.Success(
                    NetworkTrafficUsageData(
                        listOf(
                            useCase.mapTo(remoteTraffic),
                            useCase.mapTo(businessTraffic)
                        )
                    )
                )
            )
        }
    }
}
