/*
 * Turns each risk-framework response from the repository into a domain Response. A success is
 * reduced to the entries of its first data item and then mapped, an upstream error is re-emitted
 * with the same error, and any other variant emits nothing.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskFrameworkDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiskFrameworkUseCase(
    private val riskRepository: RiskRepository
) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<RiskFrameworkDataModel>> = flow {
        // The flow builder is cold, so fetchRiskFrameworkData is called again each time the
        // returned flow is collected.
        riskRepository.fetchRiskFrameworkData(request)
            .collect { response ->
                when (response) {
                    is Response.Success -> {
                        // A missing first data item, null entries, empty entries or a failed
                        // mapping all end in the same ENTRIES_FAILED_ERROR.
                        response.data.getOrNull(0)?.entries?.let { entries ->
                            if (entries.isNotEmpty()) {
                                entries.mapTo()?.let {
                                    // isUpdating is copied unchanged from the upstream Success.
                                    emit(Response.Success(it, response.isUpdating))
                                } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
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
