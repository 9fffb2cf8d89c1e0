/*
 * Turns the repository's organization traffic trend responses into NetworkTrafficUsageData holding
 * one chart series of byte counts, and passes non-success responses through. Every series has
 * exactly dataSetSize points, padded with zeros or cut short. The size defaults to 7 and is
 * changed by setDataSetSize. Because the flow is cold, mapping reads the size in effect when it is
 * collected, not when invoke is called.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.OrganizationTrafficNonUserTrend
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.NetworkTrafficUsageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrganizationTrafficNonUserTrendUseCase(private val repository: NetworkRepository) {

    private var dataSetSize = 7

    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> = flow {
        repository.fetchOrganizationTrafficNonUserTrendData(request).collect { response ->
            when (response) {
                is Response.Success -> {

                    // A missing first element or null entries list gives null here and leads to a
                    // mapping error.
                    val workloadTransactionData = response.data.getOrNull(0)
                        ?.entries
                        ?.mapTo()

                    if (workloadTransactionData == null) {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        return@collect
                    }

                    // The single series is wrapped in a one-element list.
                    emit(
                        Response.Success(
                            NetworkTrafficUsageData(
                                chartDataPoint = listOf(
                                    workloadTransactionData
                                )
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
    * Map server entries to a fixed-size list of line chart data points,
    * using zero for missing entries
    * */
    private fun List<OrganizationTrafficNonUserTrend>.mapTo(): List<LineChartDataPoint> {
        // x is the entry's position, not a server time. With size 7 and 5 entries, points 5 and 6
        // get y 0. Entries past the size are dropped. A null bytes value also becomes 0.
        return (0 until dataSetSize).map { index ->
            val currentEntry = this.getOrNull(index)
            val dataPoint = if (currentEntry != null) {
                LineChartDataPoint(
                    x = index.toFloat(),
                    y = currentEntry.bytes?.toFloat() ?: 0f
                )
            } else {
                LineChartDataPoint(
                    x = index.toFloat(),
                    y = 0f
                )
            }
            dataPoint
        }
    }

    fun setDataSetSize(interval: Int) {
        // Only 90 is adjusted, giving 91 points; other values are used as given. Zero or a
        // negative value makes the range empty, so series come out empty.
        dataSetSize = if (interval == 90) interval + 1 else interval
    }
}
