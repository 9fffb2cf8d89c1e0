/*
 * Turns the repository's risk-entity response stream into a stream of per-entity models. Each
 * Success is mapped from the entries of its first data item and keeps its isUpdating flag, and
 * each Error is passed on with its error.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskEntityDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiskEntityUseCase(
    private val riskRepository: RiskRepository
) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<RiskEntityDataModel>>> = flow {
        riskRepository.fetchRiskEntityData(request).collect { response ->
            if (response is Response.Success) {
                // A missing first data item yields the mapping error instead. return@collect emits
                // it and skips the Success for that response only, so collection goes on.
                val entities = response.data.getOrNull(0)?.let { mapTo(it.entries) }
                    ?: return@collect emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))

                emit(Response.Success(entities, response.isUpdating))
            } else if (response is Response.Error) {
                emit(Response.Error(response.error))
            }
        }
    }
}
