/*
 * Turns a repository flow of wrapped segment-detail responses into a flow of plain segment-detail
 * lists by forwarding each upstream emission to a downstream collector. A success is reduced to
 * its entries, or becomes a mapping error when there are none, while an error is passed on
 * unchanged.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.TopUserGroupBySegmentDetail
import com.landeto.execinsights.error.MappingError
import kotlinx.coroutines.flow.FlowCollector

internal class TopUserGroupSegmentDetailCollector(
    private val downstream: FlowCollector<Response<List<TopUserGroupBySegmentDetail>>>,
): FlowCollector<Response<List<BaseResponse<TopUserGroupBySegmentDetail>>>> {
    override suspend fun emit(value: Response<List<BaseResponse<TopUserGroupBySegmentDetail>>>) {
        when (value) {
            is Response.Success -> {
                // Only the entries of the first response are passed on
                value.data.getOrNull(0)?.entries?.let {
                    // If the list is empty or its first element's entries are null, let is skipped
                    // and the elvis branch emits ENTRIES_FAILED_ERROR instead.
                    downstream.emit(Response.Success(it))
                } ?: downstream.emit(
                    Response.Error(
                        MappingError.ENTRIES_FAILED_ERROR,
                    ),
                )
            }

            is Response.Error -> {
                // A new Response.Error is built because its type parameter differs from the
                // upstream response's.
                downstream.emit(Response.Error(value.error))
            }
        }
    }
}
