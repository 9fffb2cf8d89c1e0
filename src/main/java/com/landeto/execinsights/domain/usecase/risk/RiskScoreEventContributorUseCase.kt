/*
 * Turns the repository's event-contributor stream into view models. On each Success it reads the
 * entries of the first response item, maps them with the file-level mapTo extension, and re-emits
 * them with the same isUpdating flag. Errors are re-emitted with the same error, and any other
 * Response state is dropped.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskScoreEventContributorModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiskScoreEventContributorUseCase(private val riskRepository: RiskRepository) {

    fun invoke(request: List<RequestObject>): Flow<Response<List<RiskScoreEventContributorModel>>> =
        flow {
            riskRepository.fetchEventContributingRiskScore(request).collect { result ->
                when (result) {
                    is Response.Success -> {
                        // Only the first element is read. An empty response list or null entries
                        // becomes a MappingError, not an empty success.
                        val entries = result.data.getOrNull(0)?.entries
                        if (entries == null) {
                            emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                            // return@collect skips only this emission, so collection continues and
                            // later repository updates still arrive.
                            return@collect
                        }
                        val updatedData = entries.mapTo()
                        emit(Response.Success(updatedData, result.isUpdating))
                    }

                    is Response.Error -> {
                        emit(Response.Error(result.error))
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }
}
