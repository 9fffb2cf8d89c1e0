/*
 * Converts the repository's traffic incident stream into donut chart items. The operator wraps
 * fetchTrafficIncidentData in a new flow and maps the first data block of each success to
 * DonutItem values. Errors pass through, and other response kinds are dropped.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NetworkTrafficIncidentEntryData
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.DonutItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TrafficIncidentUseCase constructor(private val repository: NetworkRepository) {
    /**
     * The repository fetch runs inside the flow builder, so each collector of the returned flow
     * starts its own fetch.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<DonutItem>>> =
        flow {
            // The else branch emits nothing, so collectors only see Success or Error values.
            repository.fetchTrafficIncidentData(request).collect { response ->
                when (response) {
                    is Response.Success -> {
                        // Only the first response block is mapped; a missing block is reported as a mapping error
                        val mappedData =
                            response.data.getOrNull(0)?.entries?.mapTo()
                                ?: return@collect emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        emit(Response.Success(mappedData, response.isUpdating))
                    }
                    is Response.Error -> emit(Response.Error(response.error))
                    else -> Unit
                }
            }
        }

    private fun List<NetworkTrafficIncidentEntryData>.mapTo(): List<DonutItem> =
        asSequence().map {
            // Entry order is kept. An empty entries list yields an empty Success, not an error.
            DonutItem(label = it.incidentType, value = it.incidentCount)
        }.toList()
}
