/*
 * Requests the organization traffic trend and turns each result into line chart series. invoke
 * wraps the repository flow so that every collection fetches again and passes each response to
 * OrganizationTrafficTrendCollector, which calls back into mapTo. mapTo reads dataSetSize as each
 * value arrives, so setDataSetSize has to run before collection to shape the output.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.OrganizationTrafficUserTrend
import com.landeto.execinsights.model.LineChartDataPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrganizationTrafficTrendUseCase(private val repository: NetworkRepository) {
    private var dataSetSize: Int = 7

    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> = flow {
        repository.fetchOrganizationTrafficTrendData(request).collect(
            OrganizationTrafficTrendCollector(
                collector = this,
                useCase = this@OrganizationTrafficTrendUseCase
            )
        )
    }

    // Produces exactly dataSetSize points, padding missing entries with zero
    internal fun mapTo(
        from: List<OrganizationTrafficUserTrend>
    ): List<LineChartDataPoint> {
        val result = mutableListOf<LineChartDataPoint>()
        for (index in 0 until dataSetSize) {
            // Point i takes the i-th entry in list order; with size 7 and three entries, points 0
            // to 2 carry bytes and 3 to 6 are zero, entries past the size are dropped, and null
            // bytes give zero.
            val entry = from.getOrNull(index)
            result.add(
                entry?.let {
                    LineChartDataPoint(
                        x = index.toFloat(),
                        y = (it.bytes ?: 0L).toFloat()
                    )
                } ?: LineChartDataPoint(
                    x = index.toFloat(),
                    y = 0f
                )
            )
        }
        return result
    }

    fun setDataSetSize(size: Int) {
        // A size of 90 is stored as 91 and any other value as given; zero or a negative size makes
        // mapTo return an empty list.
        dataSetSize = if (size == 90) size + 1 else size
    }
}
