/*
 * Turns the repository's list of threat-detail responses into one ThreatCategoryUsageData for the
 * flow it wraps. The first response supplies the chart points and the current total. The second
 * response's first entry supplies the previous total, and the two totals feed the percentage
 * difference. Errors pass through unchanged.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.ThreatDetailModel
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.ThreatCategoryUsageData
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.FlowCollector

internal class AdvanceThreatCategoryDetailCollector(
    private val collector: FlowCollector<Response<ThreatCategoryUsageData>>,
    private val useCase: AdvanceThreatCategoryDetailUseCase,
) : FlowCollector<Response<List<BaseResponse<ThreatDetailModel>>>> {
    override suspend fun emit(value: Response<List<BaseResponse<ThreatDetailModel>>>) {
        when (value) {
            is Response.Success -> {
                // A missing first response or null entries leaves this null, which ends in
                // ENTRIES_FAILED_ERROR; an empty list still yields an empty chart and a Success.
                val entries = value.data.getOrNull(0)?.entries

                // Sorting by endTime puts the chart points in ascending x order before mapTo
                // converts them.
                val mapToFirstEntries = entries?.sortedBy { it.endTime }?.let { useCase.mapTo(it) }

                // The previous total reads the count field, not totalThreats, and defaults to 0
                // when the second response or its first entry is absent.
                val totalPreviousThreats = value.data.getOrNull(1)?.entries?.getOrNull(0)?.count ?: 0L
                val totalThreatsCount = value.data.getOrNull(0)?.entries?.sumOf { it.totalThreats } ?: 0L

                // A null from the helper falls back to 0.
                val totalThreatsPercentageDifference = SharedUtils.calculatePercentageDifference(
                    totalThreatsCount,
                    totalPreviousThreats,
                    ) ?: 0L

                val result = mapToFirstEntries?.let {
                    val totalThreatsMetric = SharedUtils.formatNumberToMetric(totalThreatsCount.toFloat())
                    val totalPreviousThreatsMetric = SharedUtils.formatNumberToMetric(totalPreviousThreats.toFloat())

                    ThreatCategoryUsageData(
                        chartData = mapToFirstEntries,
                        totalAgg = totalThreatsMetric.first.toFloat(),
                        unit = totalThreatsMetric.second,
                        percentageDifference = totalThreatsPercentageDifference,
                        lastTransactData = totalPreviousThreatsMetric.first,
                        lastTransactUnit = totalPreviousThreatsMetric.second,
                    )
                }

                if (result != null) {
                    collector.emit(Response.Success(data = result))
                } else {
                    collector.emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                }
            }

            is Response.Error -> {
                collector.emit(value)
            }
        }
    }
}
