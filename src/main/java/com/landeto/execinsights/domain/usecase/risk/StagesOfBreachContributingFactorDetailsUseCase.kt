/*
 * Fetches contributing-factor data through the repository's per-stage call and turns it into a
 * flow of model lists. Each success or error from the repository produces one emission. On
 * success, only the entries of the first data element are mapped, with mapTo.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.StageOfBreachContributingFactorDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StagesOfBreachContributingFactorDetailsUseCase(
    private val riskRepository: RiskRepository
) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<StageOfBreachContributingFactorDataModel>>> = flow {
        // Collection runs inside the flow builder, so the repository is only queried once the
        // caller collects. A success keeps its isUpdating flag, an error is forwarded with only
        // its error value, and the emission order follows the source.
        riskRepository.fetchStageOfBreachContributingFactorData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // A missing first response is reported as a mapping error
                    response.data.getOrNull(0)?.entries?.mapTo()
                        ?.let { emit(Response.Success(it, response.isUpdating)) }
                        ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                }
                is Response.Error -> emit(Response.Error(response.error))
            }
        }
    }
}
