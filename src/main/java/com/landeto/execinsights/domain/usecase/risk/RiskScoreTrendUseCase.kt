/*
 * Builds risk-score trend chart series from the repository stream. On each Success, the first
 * item's entries are sorted by endTime and grouped by score type id. Each of the three known ids
 * then becomes a RiskTrendData. These are emitted in a fixed order: risk, peer, custom. Errors
 * pass through unchanged, a missing first item or null entries yields a MappingError, and other
 * states are ignored.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.RiskScoreTrendResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.risk.RiskTrendData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RiskScoreTrendUseCase(private val riskRepository: RiskRepository) {

    fun invoke(request: List<RequestObject>): Flow<Response<List<RiskTrendData>>> = flow {
        riskRepository.fetchRiskScoreTrendData(request).collect { result ->
            when (result) {
                is Response.Success -> {
                    val entries = result.data.getOrNull(0)?.entries
                    if (entries == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        return@collect
                    }
                    // groupBy keeps encounter order, so sorting first leaves each group in
                    // ascending endTime. For example, endTimes 30, 10, 20 of one type become 10,
                    // 20, 30.
                    val groupedData = entries.sortedBy { it.endTime }
                        .groupBy { it.riskScoreTypeId }
                    // Keys match exactly and case-sensitively. Other type ids are dropped, and a
                    // missing one maps to an empty series, so the list always holds three series.
                    val customRiskScore = groupedData["customRiskScore"].orEmpty().mapTo()
                    val peerRiskScore = groupedData["peerRiskScore"].orEmpty().mapTo()
                    val riskScore = groupedData["RiskScore"].orEmpty().mapTo()
                    emit(Response.Success(listOf(riskScore, peerRiskScore, customRiskScore), result.isUpdating))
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

    /**
     * The first element's type id labels the whole series, which holds because the caller groups
     * by that id. An empty group falls back to an empty id with no points.
     */
    private fun List<RiskScoreTrendResponse>.mapTo(): RiskTrendData {
        return RiskTrendData(
            firstOrNull()?.riskScoreTypeId ?: "",
            map {
                it.endTime
            },
            map {
                // Each chart point pairs endTime as x with score as y.
                LineChartDataPoint(it.endTime.toFloat(), it.score.toFloat())
            }
        )
    }
}
