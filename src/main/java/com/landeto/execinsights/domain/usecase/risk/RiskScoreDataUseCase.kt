/*
 * Converts each risk-score response from the repository into a Response of RiskScoreData. A
 * success yields the mapped entries of the first data item, an upstream error is re-emitted with
 * the same error, and any other variant emits nothing.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskScoreData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiskScoreDataUseCase(
    private val riskRepository: RiskRepository
) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<RiskScoreData>> = flow {
        riskRepository.fetchRiskScoreData(request)
            .collect { response ->
                when (response) {
                    is Response.Success -> {
                        response.data.getOrNull(0)?.entries?.let { entries ->
                            if (entries.isNotEmpty()) {
                                // The isNotEmpty check keeps first() inside mapTo from throwing.
                                // Because this mapping never returns null, no fallback error is
                                // needed here.
                                emit(Response.Success(entries.mapTo(), response.isUpdating))
                            } else {
                                emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                            }
                        } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    }
                    is Response.Error -> emit(Response.Error(response.error))
                    else -> {}
                }
            }
    }
}
