/*
 * Turns the repository's stream of where-applications-were-accessed responses into a flow of
 * per-country map models. invoke collects each upstream response, maps the entries of its first
 * page through mapTo, and emits one result per response, so repeated updates flagged by isUpdating
 * are passed on. Upstream errors are re-emitted with their original error value.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.WhereApplicationAccessedEntries
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.MarkerInfo
import com.landeto.execinsights.model.WhereApplicationsAccessedModel
import com.landeto.execinsights.utils.SharedUtils.convertToDataUnitString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * @Description: Use case that handles Data of All Application Accessed
 */
internal class WhereApplicationAccessedDataUseCase(private val appRepository: ApplicationRepository) {

    /**
     * The flow is cold, so the repository is only queried when a collector subscribes, and each
     * collection starts a fresh fetch.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<WhereApplicationsAccessedModel>>> =
        flow {
            appRepository.fetchWhereApplicationAccessedData(request)
                .collect { value ->
                    when (value) {
                        is Response.Success -> {
                            // Only the first response page carries the entries; missing entries are a mapping error
                            value.data.getOrNull(0)?.entries?.let {
                                // An empty entries list still maps to an empty list and is emitted
                                // as Success. Only a missing first page or null entries produce
                                // ENTRIES_FAILED_ERROR.
                                mapTo(it, MarkerType.APPLICATION_ACCESSED)
                            }
                                ?.run { emit(Response.Success(this, value.isUpdating)) }
                                ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        }
                        else -> emit(Response.Error((value as Response.Error).error))
                    }
                }
        }

    /**
     * Builds one model per entry in input order, and tags every marker with the same markerType.
     */
    private fun mapTo(
        entries: List<WhereApplicationAccessedEntries>,
        markerType: MarkerType
    ): List<WhereApplicationsAccessedModel> =
        entries.map {
            // Users are rendered with a plain string template. Bytes are widened to Float before
            // unit formatting. The marker repeats the country name and code alongside the
            // coordinates.
            WhereApplicationsAccessedModel(
                countryName =  it.countryName,
                countryCode = it.code,
                appCount = it.count,
                totalUsers = "${it.users}",
                totalBytes = convertToDataUnitString(it.bytes.toFloat()),
                markerInfo = MarkerInfo(it.lat, it.long, it.countryName, it.code,markerType)
            )
        }.toList()
}
