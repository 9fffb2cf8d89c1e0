/*
 * Converts repository responses for top application classes into TopCategoryModel lists for a
 * downstream collector. On success, only the first BaseResponse is used, and its entries are
 * mapped through TopApplicationClassUseCase.mapTo. An empty data list yields a mapping error.
 * Upstream errors are forwarded with their original error value.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.TopApplicationClassResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.security.TopCategoryModel
import kotlinx.coroutines.flow.FlowCollector

internal class TopApplicationClassCollector(
    private val collector: FlowCollector<Response<List<TopCategoryModel>>>,
    private val useCase: TopApplicationClassUseCase
) : FlowCollector<Response<List<BaseResponse<TopApplicationClassResponse>>>> {

    override suspend fun emit(value: Response<List<BaseResponse<TopApplicationClassResponse>>>) {
        when (value) {
            is Response.Success -> {
                val entries = value.data.getOrNull(0)
                // Empty entries are not rejected here: mapTo returns an empty list, which is
                // emitted as a success, so mapped is null only when data itself was empty.
                val mapped = entries?.let { useCase.mapTo(it.entries) }
                if (mapped == null) {
                    collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                } else {
                    // isUpdating is carried over from the upstream success unchanged.
                    collector.emit(Response.Success(mapped, value.isUpdating))
                }
            }
            is Response.Error -> collector.emit(Response.Error(value.error))
        }
    }
}
