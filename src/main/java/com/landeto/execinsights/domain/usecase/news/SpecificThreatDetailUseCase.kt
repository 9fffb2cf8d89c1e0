/*
 * Converts repository responses about specific threat details into domain results, emitting one
 * new Flow element for each upstream response. A success is cut down to the entries of its first
 * data item and copied field by field into SpecificThreatData. An error is passed on with its
 * error value unchanged.
 */
package com.landeto.execinsights.domain.usecase.news

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NewsRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.SpecificThreatDetailResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.news.SpecificThreatData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SpecificThreatDetailUseCase(private val repository: NewsRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<SpecificThreatData>>> = flow {
        repository.fetchSpecificThreatsDetails(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // Only the first data item is read, so an empty data list gives null here; an
                    // empty entries list maps to an empty list instead.
                    val entries = response.data.getOrNull(0)?.entries?.let { entries ->
                        mapTo(entries)
                    }
                    // A null result is reported as a mapping error rather than as an empty
                    // success.
                    if (entries == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        // isUpdating is copied from the upstream success unchanged.
                        emit(Response.Success(entries, isUpdating = response.isUpdating))
                    }
                }

                is Response.Error -> {
                    emit(Response.Error(response.error))
                }
            }
        }
    }

    private fun mapTo(entries: List<SpecificThreatDetailResponse>): List<SpecificThreatData> =
        entries.map {
            SpecificThreatData(
                deployed = it.deployed,
                endTime = it.endTime,
                entitled = it.entitled,
                name = it.name,
                id = it.id,
            )
        }
}
