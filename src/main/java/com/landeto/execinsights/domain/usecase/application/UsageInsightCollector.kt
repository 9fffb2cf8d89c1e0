/*
 * Unwraps repository responses of bar chart data into the plain list of chart points, forwarding
 * each upstream emission to a downstream collector.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.BarChartDataPoints
import kotlinx.coroutines.flow.FlowCollector

internal class UsageInsightCollector(
    private val downstream: FlowCollector<Response<List<BarChartDataPoints>>>,
): FlowCollector<Response<List<BaseResponse<BarChartDataPoints>>>> {
    override suspend fun emit(value: Response<List<BaseResponse<BarChartDataPoints>>>) {
        when (value) {
            is Response.Success -> {
                // Only the entries of the first response are passed on
                value.data.getOrNull(0)?.entries?.let {
                    // An empty list or null entries on the first element skip let, so the elvis
                    // branch emits ENTRIES_FAILED_ERROR.
                    downstream.emit(Response.Success(it))
                } ?: downstream.emit(
                    Response.Error(
                        MappingError.ENTRIES_FAILED_ERROR,
                    ),
                )
            }

            else -> {
                // Any value that is not a success is cast to Response.Error to reach its error,
                // which is re-emitted under the downstream's type.
                downstream.emit(Response.Error((value as Response.Error).error))
            }
        }
    }
}
