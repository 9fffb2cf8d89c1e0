/*
 * Maps advance-threat responses into a list of category models for the wrapped collector. It uses
 * only the first response's entries and forwards errors unchanged.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.AdvanceThreatEntries
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.AdvancedThreatCategoryModel
import kotlinx.coroutines.flow.FlowCollector

internal class AdvanceThreatDataCollector(
    private val collector: FlowCollector<Response<List<AdvancedThreatCategoryModel>>>,
    private val useCase: AdvanceThreatDataUseCase,
) : FlowCollector<Response<List<BaseResponse<AdvanceThreatEntries>>>> {
    override suspend fun emit(value: Response<List<BaseResponse<AdvanceThreatEntries>>>) {
        when (value) {
            is Response.Success -> {
                // A missing first response, null entries or an empty list all yield null here,
                // which leads to ENTRIES_FAILED_ERROR rather than an empty Success.
                val entries =
                    value.data.getOrNull(0)?.entries?.takeIf { it.isNotEmpty() }?.let {
                        useCase.mapToApplicationDetail(it)
                    }

                if (entries != null) {
                    // isUpdating from the incoming Success is carried over to the emitted one.
                    collector.emit(Response.Success(entries, value.isUpdating))
                } else {
                    collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                }
            }

            is Response.Error -> {
                collector.emit(value)
            }
        }
    }
}
