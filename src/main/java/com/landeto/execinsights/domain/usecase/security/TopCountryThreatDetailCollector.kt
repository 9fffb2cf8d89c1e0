/*
 * Turns the repository's flow of country threat detail responses into per-category models for
 * TopCountryThreatDetailUseCase's flow. It maps the first BaseResponse of each Success with mapTo
 * and keeps isUpdating, passes Error values on unchanged and ignores any other variant.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.TopCountryThreatDetailsResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.TopCountryThreatsDetailModel

import kotlinx.coroutines.flow.FlowCollector

class TopCountryThreatDetailCollector(
    private val collector: FlowCollector<Response<List<TopCountryThreatsDetailModel>>>,
    private val useCase: TopCountryThreatDetailUseCase,
) : FlowCollector<Response<List<BaseResponse<TopCountryThreatDetailsResponse>>>> {

    override suspend fun emit(
        response: Response<List<BaseResponse<TopCountryThreatDetailsResponse>>>,
    ) {
        when (response) {
            is Response.Success -> {
                // A Success with an empty list has no first element, so entries stays null and the
                // downstream collector gets ENTRIES_FAILED_ERROR instead of an empty list.
                val entries = response.data.getOrNull(0)?.let { useCase.mapTo(it.entries) }
                if (entries == null) {
                    collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    return
                }
                collector.emit(
                    Response.Success(
                        entries,
                        response.isUpdating,
                    ),
                )
            }

            is Response.Error -> {
                collector.emit(Response.Error(response.error))
            }

            else -> Unit
        }
    }
}
