/*
 * Turns one repository emission of internet traffic responses into a single TrafficUsageData for a
 * chart widget, and passes any response that is not a success downstream unchanged. A success is
 * read by position: the first response supplies the chart series and widget id, the second a daily
 * byte total and the third a weekly one. The chart points are sorted by time and mapped through
 * the use case's mapTo, while the two totals feed a percentage difference and a unit conversion. A
 * missing or empty first response emits ENTRIES_FAILED_ERROR instead.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.BaseResponse
import com.landeto.execinsights.data.response.NetworkInternetTrafficEntryData
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.TrafficUsageData
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom collector for processing and emitting internet traffic data.
 *
 * @property collector A [FlowCollector] that handles emitted responses.
 * @property ituc An instance of [InternetTrafficUseCase] for mapping data.
 */
internal class InternetTrafficCollector(
    private val collector: FlowCollector<Response<Any>>,
    private val ituc: InternetTrafficUseCase
) : FlowCollector<Response<List<BaseResponse<NetworkInternetTrafficEntryData>>>> {

    /**
     * Emits processed internet traffic data or errors based on the given response.
     *
     * @param value A [Response] containing a list of [BaseResponse] objects with [NetworkInternetTrafficEntryData].
     */
    override suspend fun emit(value: Response<List<BaseResponse<NetworkInternetTrafficEntryData>>>) {
        when (value) {
            is Response.Success -> {
                val internetTrafficResponse = value.data.getOrNull(0)
                // Position matters: index 2 holds the weekly total and index 1 the daily total,
                // though they are read here in reverse order. A missing response becomes null here
                // rather than failing.
                val weeklyTotalResponse = value.data.getOrNull(2)
                val dailyTotalResponse = value.data.getOrNull(1)

                if (internetTrafficResponse == null) collector.emit(
                    Response.Error(
                        error = MappingError.ENTRIES_FAILED_ERROR
                    )
                )
                else {
                    if (internetTrafficResponse.entries.isEmpty()) {
                        collector.emit(Response.Error(error = MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        val widgetId = internetTrafficResponse.widgetId
                        // Sorting before mapping keeps the x values ascending. Entries with a null
                        // time sort first under sortedBy, and mapTo then plots them at x = 0.
                        val entries = internetTrafficResponse.entries.sortedBy { it.time }
                            .run { ituc.mapTo(this@run) }
                        val weeklyTotal = weeklyTotalResponse?.entries?.firstOrNull()?.bytes
                        val dailyTotal = dailyTotalResponse?.entries?.firstOrNull()?.bytes
                        // Whenever the helper returns null, the difference falls back to 0.
                        val usagePercentage =
                            SharedUtils.calculatePercentageDifference(dailyTotal, weeklyTotal) ?: 0L
                        val total = SharedUtils.convertBytesToUnit(weeklyTotal ?: 0)
                        val daily = SharedUtils.convertBytesToUnit(dailyTotal ?: 0)
                        // The first element of the daily pair becomes totalAgg and its second
                        // element becomes the unit. The converted weekly total goes into
                        // lastTrend.
                        collector.emit(
                            Response.Success(
                                data = TrafficUsageData(
                                    widgetId = widgetId,
                                    chartData = entries,
                                    totalAgg = daily.first.toFloat(),
                                    unit = daily.second,
                                    percentageDifference = usagePercentage,
                                    lastTrend = total
                                ),
                                isUpdating = value.isUpdating
                            )
                        )
                    }
                }
            }

            else -> collector.emit(value)
        }
    }
}
