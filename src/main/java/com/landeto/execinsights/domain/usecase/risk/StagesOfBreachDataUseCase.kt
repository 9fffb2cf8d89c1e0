package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.StagesOfBreachDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The class responsible for fetching risk data associated with a specific breach stage.
 * @param riskRepository The repository instance used for fetching stages of breach data.
 */
class StagesOfBreachDataUseCase(private val riskRepository: RiskRepository) {

    /**
     * Executes the use case to retrieve data representing risks related to a specific stage of a breach.
     * @return A Flow emitting the risk data specific to the breach stage.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<StagesOfBreachDataModel>> = flow {
        // Each upstream emission yields at most one downstream emission; responses that are
        // neither Success nor Error are dropped without emitting anything.
        riskRepository.fetchStageOfBreachData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // Only the first section's entries are used. An empty list becomes null here,
                    // so mapTo never calls first() on an empty list.
                    val dataModel =
                        response.data.getOrNull(0)?.entries?.takeIf { it.isNotEmpty() }?.mapTo()

                    // A missing section or empty entries is reported as ENTRIES_FAILED_ERROR
                    // rather than as an empty success.
                    dataModel?.let {
                        emit(Response.Success(it, response.isUpdating))
                    } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                }

                is Response.Error -> {
                    emit(Response.Error(response.error))
                }

                else -> Unit
            }
        }
    }
}
