/*
 * Turns the repository's score-detail stream into line-chart series. Each Success takes the first
 * response item, sorts its entries by time, groups them by type into one series per type and emits
 * them as TrafficUsageTrendData. Error responses are re-emitted unchanged, and any other response
 * kind emits nothing.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.DigitalExpScoreDetailEntries
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.TrafficUsageTrendData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DigitalExperienceScoreDetailUseCase(
    private val expRepository: ExperienceRepository
) {
    operator fun invoke(
        request: List<RequestObject>
    ): Flow<Response<TrafficUsageTrendData>> = flow {
        expRepository.fetchDigitalExperienceScoreDetailsData(request = request)
            .collect { response ->
                when(response) {
                    is Response.Success -> {
                        // Only the first item is read, so an empty list yields
                        // ENTRIES_FAILED_ERROR instead of an empty chart.
                        val rawData = response.data.getOrNull(index = 0)
                            ?: return@collect emit(value = Response.Error(error = MappingError.ENTRIES_FAILED_ERROR))

                        // Sorting by time first keeps each series in time order, because the later
                        // order sort is stable and groupBy keeps encounter order.
                        val sortedData = rawData.entries.sortedBy { it.time }

                        emit(value = Response.Success(data = TrafficUsageTrendData(chartDataPoint = mapTo(from = sortedData))))
                    }
                    is Response.Error -> {
                        emit(value = response)
                    }
                    else -> {} // Do Nothing
                }
            }
    }

    private fun mapTo(
        from: List<DigitalExpScoreDetailEntries>
    ): MutableMap<String, List<LineChartDataPoint>> {

        // Keeps the series (and their legends) in a fixed order.
        val desiredOrder = listOf("YOUR SCORE", "PEER", "CLOUD")
        // A type missing from desiredOrder gets index -1, so it sorts ahead of "YOUR SCORE". For
        // example, types CLOUD, X and PEER give keys in the order X, PEER, CLOUD.
        val groupData = from.sortedBy { desiredOrder.indexOf(it.type) }.groupBy { it.type }
        // mapValues keeps the key order set by groupBy, so legends follow the same order.
        val result = groupData.mapValues { datapoint ->
            datapoint.value.map { entry ->
                LineChartDataPoint(
                    x = entry.time.toFloat(),
                    y = entry.score.toFloat()
                )
            }
        }.toMutableMap()

        return result
    }
}
