/*
 * Turns each repository result for notification endpoint data into a result of display models and
 * passes it to the downstream collector. A success is mapped through
 * NotificationEndPointServiceUseCase.mapTo and keeps its isUpdating flag, while an upstream error
 * is re-emitted with the same error value.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NotificationEndPointDetailModel
import com.landeto.execinsights.data.response.NotificationEndPointServiceDetail
import com.landeto.execinsights.error.MappingError

import kotlinx.coroutines.flow.FlowCollector

internal class NotificationEndPointCollector(
    private val downstream: FlowCollector<Response<List<NotificationEndPointDetailModel>>>,
    private val useCase: NotificationEndPointServiceUseCase
) : FlowCollector<Response<List<BaseResponse<NotificationEndPointServiceDetail>>>> {

    override suspend fun emit(value: Response<List<BaseResponse<NotificationEndPointServiceDetail>>>) {
        when (value) {
            is Response.Success -> {
                // Only the first BaseResponse is read and any later ones are dropped. An empty
                // list or null entries gives null here, while an empty entries list maps to an
                // empty list and still counts as a success.
                val result = value.data.getOrNull(0)?.entries?.let {
                    useCase.mapTo(it)
                }
                if (result == null) {
                    downstream.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                } else {
                    downstream.emit(
                        Response.Success(
                            data = result,
                            isUpdating = value.isUpdating
                        )
                    )
                }
            }

            is Response.Error -> { downstream.emit(Response.Error(value.error)) }
        }
    }
}
