/*
 * Turns the repository's raw sandbox threat responses into model lists for a downstream flow
 * collector. On success, only the entries of the first BaseResponse are mapped through
 * SandboxThreatUseCase.mapTo. An empty data list or empty entries becomes a mapping error.
 * Upstream errors are passed on with their original error value.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.MaliciousFilesResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.security.SandboxThreatsModel
import kotlinx.coroutines.flow.FlowCollector

internal class SandboxThreatCollector(
    private val collector: FlowCollector<Response<List<SandboxThreatsModel>>>,
    private val useCase: SandboxThreatUseCase
) : FlowCollector<Response<List<BaseResponse<MaliciousFilesResponse>>>> {

    override suspend fun emit(value: Response<List<BaseResponse<MaliciousFilesResponse>>>) {
        when (value) {
            is Response.Success -> {
                // Only the first element is read, and getOrNull gives null for an empty data list
                // instead of throwing.
                val entries = value.data.getOrNull(0)
                val mapped = entries?.let {
                    // Empty entries are treated like missing data, so downstream never receives an
                    // empty success.
                    if (entries.entries.isNotEmpty()) useCase.mapTo(entries.entries)
                    else null
                }
                if (mapped == null) {
                    collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                } else {
                    // isUpdating is copied unchanged from the incoming success.
                    collector.emit(Response.Success(mapped, value.isUpdating))
                }
            }
            is Response.Error -> collector.emit(Response.Error(value.error))
        }
    }
}
