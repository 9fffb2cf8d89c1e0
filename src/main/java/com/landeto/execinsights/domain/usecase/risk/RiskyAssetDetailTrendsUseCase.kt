/*
 * Turns the repository's risky-asset trend stream into a chart model or an error, checking each
 * emission. A success whose first element has at least two entries is mapped by mapTo and
 * re-emitted with its isUpdating flag. A success with missing data or entries becomes
 * ENTRIES_FAILED_ERROR, and a repository error passes through with the same error.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.RiskAssetDetailTrendModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class RiskyAssetDetailTrendsUseCase(
    private val riskRepository: RiskRepository
) {
    /**
     * Nothing is fetched until the flow is collected, and each new collection calls the repository
     * again.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<RiskAssetDetailTrendModel>> =
        flow {
            riskRepository.fetchRiskyAssetDetailsTrendData(request)
                .collect { response ->
                    when (response) {
                        is Response.Success -> response.data.getOrNull(0)?.entries?.let { entries ->
                            // A trend needs at least two entries
                            if (entries.isNotEmpty() && entries.size != 1) {
                                emit(Response.Success(entries.mapTo(), response.isUpdating))
                            } else {
                                emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                            }
                        } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))

                        is Response.Error -> emit(Response.Error(response.error))
                    }
                }
        }
}
