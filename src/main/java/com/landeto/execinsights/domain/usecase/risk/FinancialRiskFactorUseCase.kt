/*
 * Turns financial risk factor responses into a flow of FinancialRiskFactorData lists, reading
 * entries only from the first element of a successful payload. An empty entry list is emitted as a
 * successful empty result. Only a missing first element or null entries become
 * ENTRIES_FAILED_ERROR. Errors pass through, and other response kinds emit nothing.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.RiskFactorResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.FinancialRiskFactorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FinancialRiskFactorUseCase(
    private val riskRepository: RiskRepository
){
    operator fun invoke(
        request : List<RequestObject>
    ) : Flow<Response<List<FinancialRiskFactorData>>> = flow {
        riskRepository.fetchFinancialRiskFactorData(request).collect{
            when(it) {
                is Response.Success -> {
                    // getOrNull(0) sends an empty data list to the error branch instead of
                    // throwing.
                    it.data.getOrNull(0)?.entries?.let { entries ->
                        emit(Response.Success(mapTo(entries), it.isUpdating))
                    } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                }

                is Response.Error -> emit(Response.Error(it.error))
                else -> {}
            }
        }
    }

    /**
     * Output keeps the input's order and size, and copies each field except score, which goes
     * through formatDouble with 2.
     */
    private fun mapTo(result : List<RiskFactorResponse>) : List<FinancialRiskFactorData> {
        return result.mapIndexed{index, item ->
            FinancialRiskFactorData(item.categoryName, item.endTime, item.factorName, item.loss, formatDouble(item.score, 2), item.severity)
        }
    }
}
