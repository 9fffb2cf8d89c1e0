/*
 * Turns the repository's SSL inspection stream into display models and emits one result for each
 * upstream response. For a success, only the first data element's entries are used: each becomes a
 * formatted threat count, its URL category and its share of the highest count, sorted so the
 * largest share comes first. Errors pass through unchanged.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.SSLInspectionDetailResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SSLInspectionURLDataUseCase(val repository: SecurityRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<SSLInspectedTrafficDataModel>>> = flow {
        repository.fetchSSLInspectionURLData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // An empty data list makes this chain null, which is emitted as a mapping
                    // error rather than as an empty success.
                    response.data.getOrNull(0)
                        ?.let { mapToURL(it.entries) }
                        .let {
                            if (it == null) {
                                emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                            } else {
                                emit(Response.Success(it, response.isUpdating))
                            }

                        }
                }

                is Response.Error -> {
                    emit(Response.Error(response.error))
                }
            }
        }
    }

    private fun mapToURL(entries: List<SSLInspectionDetailResponse>): List<SSLInspectedTrafficDataModel> {
        // Returning early here keeps the maximum below non-null, so the `!!` cannot fail.
        if (entries.isEmpty()) {
            return emptyList()
        }
        // Percent is each entry's threat count relative to the highest one
        val maxURLThreat = entries.maxOfOrNull { it.threatsCount }
        // With counts 5 and 20, the shares are 0.25 and 1.0. When the maximum is zero, every share
        // is 0 to avoid dividing by zero.
        return entries.asSequence()
            .map { SSLInspectedTrafficDataModel(SharedUtils.formatNumberToMetricString(it.threatsCount.toFloat(), false, false), it.urlCategory, if (maxURLThreat!!.toFloat() == 0f) 0f else it.threatsCount.toFloat() / maxURLThreat) }
            .toList()
            .sortedBy { it.percent }.reversed()
    }
}
