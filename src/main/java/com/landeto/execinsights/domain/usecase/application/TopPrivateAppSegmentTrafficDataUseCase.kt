/*
 * Builds a traffic summary for private app segments from a single list of timed byte entries. The
 * first dataSetSize entries form the current period and feed the line chart. The next dataSetSize
 * entries form the previous period. The two byte totals give a percentage difference, and the
 * current total is converted to a display unit. Each repository response is mapped and re-emitted,
 * and errors are passed on.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopPrivateAppSegmentTrafficEntries
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.PrivateAppSegmentDetailData
import com.landeto.execinsights.utils.SharedUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopPrivateAppSegmentTrafficDataUseCase(private val appRepository: ApplicationRepository) {
    /**
     * Used as both the chart length and the period size, so changing it shifts the chart and the
     * comparison together.
     */
    private var dataSetSize: Int = 14
    operator fun invoke(request: List<RequestObject>): Flow<Response<PrivateAppSegmentDetailData>> =
        flow {
            appRepository.fetchTopPrivateAppSegmentTrafficData(request).collect {
                if (it is Response.Success) {
                    val data =
                        it.data.getOrNull(0)?.entries?.take(dataSetSize)?.sortedBy { entry -> entry.time }?.let { data  ->
                            mapToLineChartDataPoint(data)
                        } ?: emptyList()

                    // With 20 entries, the current period holds 14 and the previous holds 6;
                    // entries beyond the 28th are not used.
                    val chunkData = it.data.getOrNull(0)?.entries?.chunked(dataSetSize)
                    val currentPeriod = chunkData?.getOrNull(0) ?: emptyList()
                    val previousPeriod = chunkData?.getOrNull(1) ?: emptyList()
                    // Entries with null bytes count as zero in both totals.
                    val totalCurrentTraffic = currentPeriod.sumOf { it.bytes ?: 0L }
                    val totalPreviousTraffic = previousPeriod.sumOf { it.bytes ?: 0L }

                    // A null result from the helper is reported as a difference of 0.
                    val diff = SharedUtils.calculatePercentageDifference(totalCurrentTraffic, totalPreviousTraffic) ?: 0L

                    val convertedData = SharedUtils.convertBytesToUnit(totalCurrentTraffic)
                    
                    val mappedData = PrivateAppSegmentDetailData(
                      chartData = data,
                      totalVolume = formatDouble(convertedData.first.toDouble(), 2).toFloat(),
                      unit = convertedData.second,
                      percentageDifference = diff
                    )

                    emit(Response.Success(mappedData, it.isUpdating))
                } else {
                    emit(Response.Error((it as Response.Error).error))
                }
            }
        }

    private fun mapToLineChartDataPoint(
        from: List<TopPrivateAppSegmentTrafficEntries>
    ): List<LineChartDataPoint> {
        // Null time or bytes become 0 on the chart, and the size cap keeps the index within range
        // for short lists.
        return List(minOf(dataSetSize, from.size)) { i ->
            LineChartDataPoint((from[i].time ?: 0L).toFloat(), (from[i].bytes ?: 0L).toFloat())
        }
    }
}
