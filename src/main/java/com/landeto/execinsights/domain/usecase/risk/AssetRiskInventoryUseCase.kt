/*
 * Turns the repository's asset risk inventory stream into a top-ten list. Each Success keeps the
 * entries of the first response item, sorted by descending risk score and cut to ten. Errors are
 * passed on with their original error.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.AssetRiskInventoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AssetRiskInventoryUseCase(private val riskRepository: RiskRepository) {

  operator fun invoke(
      request: List<RequestObject>
  ): Flow<Response<List<AssetRiskInventoryResponse>>> =
      flow<Response<List<AssetRiskInventoryResponse>>> {
        riskRepository.fetchAssetRiskInventoryData(request).collect { response ->
          when (response) {
            is Response.Success -> {
              // A missing first item or null entries falls through to the ENTRIES_FAILED_ERROR
              // emit. An empty entries list still emits a Success with an empty list, because let
              // returns a non-null Unit.
              response.data.getOrNull(0)?.entries?.sortedByDescending {
                it.riskScore
              }?.take(10)?.let {
                emit(Response.Success(it))
              } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
            }
            is Response.Error -> {
              emit(Response.Error(response.error))
            }
          }
        }
      }
}
