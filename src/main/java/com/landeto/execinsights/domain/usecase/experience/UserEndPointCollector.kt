/*
 * Turns each repository result for user endpoint data into a result of display models for the
 * downstream collector. A success has its entries mapped by UserEndPointServiceUseCase.mapTo and
 * keeps its isUpdating flag, while an upstream error is re-emitted with the same error value.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.UsersEndPointServiceDetail
import com.landeto.execinsights.data.response.UsersEndPointServiceDetailModel
import com.landeto.execinsights.error.MappingError

import kotlinx.coroutines.flow.FlowCollector

internal class UserEndPointCollector(
    private val downstream: FlowCollector<Response<List<UsersEndPointServiceDetailModel>>>,
    private val useCase: UserEndPointServiceUseCase
) : FlowCollector<Response<List<BaseResponse<UsersEndPointServiceDetail>>>> {

    override suspend fun emit(value: Response<List<BaseResponse<UsersEndPointServiceDetail>>>) {
        when (value) {
            is Response.Success -> {
                // Only the first BaseResponse counts. With no first element or null entries this
                // is null and ENTRIES_FAILED_ERROR is sent, while an empty entries list yields an
                // empty success.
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
