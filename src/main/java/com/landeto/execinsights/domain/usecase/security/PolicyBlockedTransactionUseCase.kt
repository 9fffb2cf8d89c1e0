/*
 * Turns the repository's policy-block data into a single MaliciousTransactionUsageData for each
 * repository emission. Element 0 of the response list is the current period and element 1 is the
 * previous one. Current entries are summed and also turned into time-ordered chart points. The sum
 * is then compared against the previous period's total, and both values are formatted as a metric
 * number plus unit. Errors are forwarded unchanged, and missing or empty current data becomes
 * ENTRIES_FAILED_ERROR.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.PolicyBlockTransactionResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.security.MaliciousTransactionUsageData
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PolicyBlockedTransactionUseCase(
    val repository: SecurityRepository
) {
    operator fun invoke(
        request: List<RequestObject>
    ): Flow<Response<MaliciousTransactionUsageData>> = flow {
        // Every repository emission leads to exactly one emission here, so this flow follows the
        // repository's timing and completion.
        repository.fetchPolicyBlockTransactionData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    // getOrNull means an empty response list falls into the error branch instead
                    // of throwing.
                    val currentData = response.data.getOrNull(0)
                    if (currentData == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        // Having no entries is reported with the same error as having no current
                        // element at all.
                        if (currentData.entries.isEmpty()) {
                            emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        } else {
                            val widgetId = currentData.widgetId
                            // Sorting puts the points in time order on the chart, so endTimes 300,
                            // 100, 200 become x = 100, 200, 300.
                            val entries = currentData.entries.sortedBy { it.endTime }.mapTo()

                            var totalActiveTransaction = 0L
                            currentData.entries.forEach {
                                // A null total counts as zero, so totals 5, null and 7 sum to 12.
                                totalActiveTransaction += it.totalPolicyBlock ?: 0L
                            }

                            val previousData = response.data.getOrNull(1)

                            // Only the first entry of the previous period is read, not a sum of
                            // its entries. A missing period, entry or total gives 0.
                            val previousDatAggregated = previousData?.entries?.getOrNull(0)?.totalPolicyBlock ?: 0L

                            // If calculatePercentageDifference returns null, the percentage change
                            // falls back to 0.
                            val percentageChange = SharedUtils.calculatePercentageDifference(totalActiveTransaction, previousDatAggregated) ?: 0L
                            // The pair's first value is the scaled number and its second is the
                            // unit, which fill totalAgg and unit below.
                            val formattedTotalTransaction = SharedUtils.formatNumberToMetric(totalActiveTransaction.toFloat())
                            val formattedTotalPreviousTransaction = SharedUtils.formatNumberToMetric(previousDatAggregated.toFloat())

                            emit(
                                Response.Success(
                                    MaliciousTransactionUsageData(
                                        widgetId = widgetId,
                                        chartData = entries,
                                        totalAgg = formattedTotalTransaction.first.toFloat(),
                                        unit = formattedTotalTransaction.second,
                                        percentageDifference = percentageChange,
                                        lastTransactData = formattedTotalPreviousTransaction.first,
                                        lastTransactUnit = formattedTotalPreviousTransaction.second,
                                    )
                                )
                            )
                        }
                    }
                }

                is Response.Error -> emit(Response.Error(response.error))
            }
        }
    }

    /**
     * Each entry becomes one point with x = endTime and y = totalPolicyBlock, or 0 when that total
     * is null.
     */
    private fun List<PolicyBlockTransactionResponse>.mapTo() = this.map {
        LineChartDataPoint(
            x = it.endTime.toFloat(),
            y = (it.totalPolicyBlock ?: 0L).toFloat()
        )
    }
}
