/*
 * Turns repository responses into detail-model responses and emits them to the wrapped collector.
 * A success reads only the first response's entries, maps them with the use case's mapTo and
 * passes the isUpdating flag through unchanged. Any other value goes downstream as an error that
 * carries the original error.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.WhereApplicationAccessedDataEntries
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.WhereApplicationsAccessedDetailModel
import kotlinx.coroutines.flow.FlowCollector

internal class WhereApplicationAccessedUserDataCollector(
    private val collector: FlowCollector<Response<List<WhereApplicationsAccessedDetailModel>>>,
    private val useCase: WhereApplicationAccessedUserDataUseCase
) : FlowCollector<Response<List<BaseResponse<WhereApplicationAccessedDataEntries>>>> {

    override suspend fun emit(value: Response<List<BaseResponse<WhereApplicationAccessedDataEntries>>>) {
        // A success whose list is empty, or whose first item has null entries, skips mapping and
        // emits ENTRIES_FAILED_ERROR.
        when (value) {
            is Response.Success -> {
                // Missing entries are reported as a mapping error
                value.data.getOrNull(0)?.entries?.let { useCase.mapTo(it) }?.let {
                    collector.emit(Response.Success(it, value.isUpdating))
                } ?: collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
            }

            else -> {
                collector.emit(Response.Error((value as Response.Error).error))
            }
        }
    }
}
