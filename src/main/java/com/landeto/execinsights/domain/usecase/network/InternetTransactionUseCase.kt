/*
 * Turns the repository's internet transaction responses into a TrafficUsageData for a chart widget
 * and passes any non-success response through unchanged. In a success response, element 0 supplies
 * the chart series and widget id, element 1 the previous transaction total and element 2 the
 * current one. The two totals give a percentage difference and metric-formatted value and unit
 * pairs. When element 0 has no entries, a mapping error is emitted instead of data.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NetworkInternetTransactionEntryData
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.TrafficUsageData
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InternetTransactionUseCase(private val repository: NetworkRepository) {

    /**
     * Each upstream response produces exactly one emission: mapped data, a mapping error, or the
     * original response.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> = flow {
        repository.fetchInternetTransactionData(request).collect { response ->
            when (response) {
                is Response.Success -> {
                    val transactionData = response.data.getOrNull(0)
                    // Entries are sorted by time ascending so chart points run left to right;
                    // mapTo turns a null time or count into 0f.
                    val currentTransactions =
                        transactionData?.entries?.sortedBy { it.time }?.mapTo()

                    val currentTransactionValue =
                        response.data.getOrNull(2)?.entries?.firstOrNull()?.transactions
                    val previousTransactionValue =
                        response.data.getOrNull(1)?.entries?.firstOrNull()?.transactions
                    // The percentage is worked out before the entries check and becomes 0 when the
                    // helper returns null, for example when a total is missing.
                    val percentage = SharedUtils.calculatePercentageDifference(
                        previousTransactionValue, currentTransactionValue
                    ) ?: 0

                    if (currentTransactions == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        // This ends handling of the current response only; later responses from
                        // the repository are still collected.
                        return@collect
                    }
                    // formatNumberToMetric yields a (value, unit) pair; a missing total becomes 0
                    // with an empty unit.
                    val currentTransaction =
                        currentTransactionValue?.let { SharedUtils.formatNumberToMetric(it.toFloat()) }
                            ?: (0 to "")
                    val previousTransaction =
                        previousTransactionValue?.let { SharedUtils.formatNumberToMetric(it.toFloat()) }
                            ?: (0 to "")

                    // totalAgg and unit come from the previous total (element 1), while lastTrend
                    // and the lastTransact fields all come from the current total (element 2).
                    emit(
                        Response.Success(
                            TrafficUsageData(
                                widgetId = transactionData?.widgetId ?: "",
                                chartData = currentTransactions,
                                totalAgg = previousTransaction.first.toFloat(),
                                unit = previousTransaction.second,
                                percentageDifference = percentage,
                                lastTrend = Pair(
                                    currentTransaction.first.toFloat(),
                                    currentTransaction.second
                                ),
                                lastTransactData = currentTransaction.first.toFloat(),
                                lastTransactUnit = currentTransaction.second
                            )
                        )
                    )
                }

                else -> {
                    emit(response)
                }
            }
        }
    }

    /*
    * Map server entries to line chart data points (time, transactions)
    * */
    private fun List<NetworkInternetTransactionEntryData>.mapTo() =
        map { NetworkInternetTransactionEntryData ->

            LineChartDataPoint(
                x = NetworkInternetTransactionEntryData.time?.toFloat() ?: 0f,
                y = NetworkInternetTransactionEntryData.transactions?.toFloat() ?: 0f
            )
        }
}
