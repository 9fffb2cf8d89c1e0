/*
 * Turns the repository's financial-risk stream into a stream of one display model per success. A
 * success that cannot be mapped is emitted as a mapping error, and errors are passed on with their
 * original error. The first response's first entry supplies the loss figures as metric strings and
 * the end time, while the second response supplies the trend line.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.FinancialRiskResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.risk.FinancialRiskData
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FinancialRiskUseCase(private val riskRepository: RiskRepository) {

    /**
     * The flow is cold, so the repository fetch starts only when it is collected. Each repository
     * emission yields at most one emission here, and Response states other than Success and Error
     * emit nothing.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<FinancialRiskData>> = flow {
        riskRepository.fetchFinancialRiskData(request).collect { result ->
            when (result) {
                is Response.Success -> {
                    val mappedData = result.mapTo()
                    if (mappedData == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        emit(Response.Success(mappedData, result.isUpdating))
                    }
                }

                is Response.Error -> emit(Response.Error(result.error))
                else -> {}
            }
        }
    }

    // Null when the first response carries no entry to summarise.
    private fun Response.Success<List<BaseResponse<FinancialRiskResponse>>>.mapTo(): FinancialRiskData? {
        val latest = data.getOrNull(0)?.entries?.getOrNull(0) ?: return null
        // riskTrend is null, not empty, when there is no second response or it has no entries
        // list. Otherwise its points are ordered by ascending endTime, with each entry's loss as
        // the y value: end times 300, 100 and 200 become x values 100, 200 and 300.
        return FinancialRiskData(
            estimatedLoss = SharedUtils.formatNumberToMetricString(
                latest.estimatedLoss.toFloat(), false
            ), lossWithoutZs = SharedUtils.formatNumberToMetricString(
                latest.lossWithoutZs.toFloat(), false
            ), lossReduced = SharedUtils.formatNumberToMetricString(
                latest.lossReduced.toFloat(), false
            ), endTime = latest.endTime, riskTrend = data.getOrNull(1)
                ?.entries?.sortedBy { it.endTime }?.map { entry ->
                    LineChartDataPoint(entry.endTime.toFloat(), entry.loss.toFloat())
                })
    }
}
