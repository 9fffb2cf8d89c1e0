/*
 * Converts each authentication-distribution response from the repository into a flow of entry
 * lists, taking entries only from the first element of a successful payload. A success with no
 * first element, null entries or an empty entry list becomes ENTRIES_FAILED_ERROR. Repository
 * errors are re-emitted with their error, and other response kinds emit nothing.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.DistributionByAuthEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DistributionByAuthenticationUseCase(
    private val riskRepository: RiskRepository
)  {
    operator fun invoke(
        request : List<RequestObject>
    ) : Flow<Response<List<DistributionByAuthEntry>>> = flow {
        riskRepository.fetchAssetDistributionByAuthData(request).collect{
            when(it) {
                is Response.Success -> {
                    // getOrNull(0) makes an empty data list fall to the elvis branch instead of
                    // throwing.
                    it.data.getOrNull(0)?.entries?.let { entries ->
                        if(entries.isNotEmpty())
                            // isUpdating is copied unchanged from the repository response.
                            emit(Response.Success(entries, it.isUpdating))
                        else
                            emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))

                }

                is Response.Error -> emit(Response.Error(it.error))
                else -> {}
            }
        }
    }
}
