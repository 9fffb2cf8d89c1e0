/*
 * Turns the repository's malicious-transaction responses into one chart-and-totals model for the
 * UI. invoke collects the repository flow and maps each success: the first widget's entries,
 * sorted by endTime, become line-chart points through mapTo. The second and third widgets supply
 * the current and previous block totals, which are formatted as value and unit pairs and compared
 * as a percentage. Repository errors are re-emitted unchanged.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.MaliciousTransactionResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.security.MaliciousTransactionUsageData
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state beyond the repository, so each invoke call builds an independent cold flow.
 */
class MaliciousTransactionUseCase(val repository: SecurityRepository) {

    /**
     * Emits one item per upstream response, in the same order, and completes when the repository
     * flow completes.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<MaliciousTransactionUsageData>> =
        flow {
            repository.fetchMaliciousTransactionData(request).collect { response ->
                when (response) {
                    is Response.Success -> {
                        // Widget 0 holds the chart series, widgets 1 and 2 the current and previous totals
                        var widgetId: String = ""
                        // Null only when data is null or has no first widget; an empty entries
                        // list still yields a non-null, empty chart.
                        var entries: List<LineChartDataPoint>? =
                            response.data?.getOrNull(0)?.let { item ->
                                widgetId = item.widgetId
                                mapTo(item.entries.sortedBy { it.endTime })
                            }

                        // A missing widget, an empty entries list or a null totalThreatBlock each
                        // fall back to 0.
                        val currentEntries: Long =
                            response.data?.getOrNull(1)?.entries?.getOrNull(0)?.totalThreatBlock ?: 0
                        val previousEntries: Long =
                            response.data?.getOrNull(2)?.entries?.getOrNull(0)?.totalThreatBlock ?: 0
                        // A null result from the helper becomes 0, whatever input produced it.
                        val percentageDifferent: Long =
                            SharedUtils.calculatePercentageDifference(currentEntries, previousEntries) ?: 0

                        // Success requires only the chart series; missing totals alone never
                        // produce an error.
                        entries?.let {
                            val currentValue =
                                SharedUtils.formatNumberToMetric(currentEntries.toFloat())
                            val previousValue =
                                SharedUtils.formatNumberToMetric(previousEntries.toFloat())
                            emit(
                                Response.Success(
                                    MaliciousTransactionUsageData(
                                        widgetId = widgetId,
                                        chartData = entries,
                                        totalAgg = currentValue.first.toFloat(),
                                        unit = currentValue.second,
                                        percentageDifference = percentageDifferent,
                                        lastTransactData = previousValue.first,
                                        lastTransactUnit = previousValue.second
                                    )
                                )
                            )
                        } ?: run {
                            emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        }
                    }

                    is Response.Error -> {
                        emit(response)
                    }
                }
            }
        }

    private fun mapTo(from: List<MaliciousTransactionResponse>): List<LineChartDataPoint> {
        return from.map {
            // endTime is the x value and a null totalThreatBlock is plotted as 0.
            LineChartDataPoint(it.endTime.toFloat(), (it.totalThreatBlock ?: 0L).toFloat())
        }
    }
}
