/*
 * Turns the repository's top-application traffic results into one dashboard payload: a line chart,
 * a formatted total volume with its unit, a change against a past period, and a ranked list of
 * applications. The response list is read by position. Index 0 holds the time series, index 1 the
 * past total, and index 2 the per-application entries for the current period. Each upstream
 * emission is mapped on its own, and no state is kept between emissions.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ApplicationTrafficEntries
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.ApplicationDetailModel
import com.landeto.execinsights.model.LineChartDataPoint
import com.landeto.execinsights.model.TopApplicationData
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopApplicationCategoryTrafficUseCase(
    private val appRepository: ApplicationRepository,
) {

    /**
     * Number of line-chart points taken from the series; only mapTo reads it.
     */
    private var dataSetSize: Int = 7

    operator fun invoke(request: List<RequestObject>): Flow<Response<TopApplicationData>> = flow {
        // Each repository emission produces exactly one emission here, either a success or an
        // error.
        appRepository.fetchTopApplicationTrafficData(request).collect { done ->
            if (done !is Response.Success) {
                val error = (done as Response.Error).error
                emit(Response.Error(error))
                return@collect
            }

            // Applications are ordered by bytes, largest first, and a null byte count ranks as 0.
            val mappedTopApplication = done.data.getOrNull(2)?.let { response ->
                mapToApplicationDetail(response.entries.sortedByDescending { it.bytes ?: 0L })
            }

            val mappedLineChart = done.data.getOrNull(0)?.let { response ->
                mapTo(response.entries.sortedBy { it.time })
            }
            // Null byte counts add 0, so entries of 300, null and 200 give a total of 500; a
            // missing index 2 gives 0.
            val totalCurrentBytes = (done.data.getOrNull(2)?.entries ?: emptyList()).sumOf { it.bytes ?: 0L }
            // The past total is the byte count of the first entry at index 1, and it stays null if
            // that entry or its bytes are absent.
            val totalPastBytes = done.data.getOrNull(1)?.entries?.firstOrNull()?.bytes

            // Calculate Percentage differences between current and past
            val percentageDifferenceCurrentVsPast =
                SharedUtils.calculatePercentageDifference(totalCurrentBytes, totalPastBytes) ?: 0L

            // Update the map with updated attributes.
            mappedLineChart?.takeIf { mappedTopApplication != null }?.let { lineChart ->
                val (formattedBandwidthValue, formattedBandwidthUnit) =
                    SharedUtils.convertBytesToUnit(totalCurrentBytes)
                // The volume and the unit both come from the same conversion of totalCurrentBytes,
                // so they stay consistent; isUpdating is passed through unchanged.
                emit(
                    Response.Success(
                        data = TopApplicationData(
                            chartData = lineChart,
                            totalVolume = formatDouble(
                                number = formattedBandwidthValue.toDouble(),
                                width = 2,
                            ).toFloat(),
                            unit = formattedBandwidthUnit,
                            percentageDifference = percentageDifferenceCurrentVsPast,
                            applicationData = mappedTopApplication!!,
                        ),
                        isUpdating = done.isUpdating,
                    ),
                )
            } ?: run {
                // Without the line series or the per-application entries nothing partial is
                // emitted; the whole update becomes a mapping error.
                emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
            }
        }
    }

    /**
     * Reads entries 0 to dataSetSize - 1 of the time-sorted list by index, so the list needs at
     * least dataSetSize entries; a null time or bytes value becomes 0f.
     */
    private fun mapTo(from: List<ApplicationTrafficEntries>): List<LineChartDataPoint> {
        return List(dataSetSize) {
            val data = from[it]
            LineChartDataPoint((data.time ?: 0L).toFloat(), (data.bytes ?: 0L).toFloat())
        }
    }

    /**
     * Keeps the incoming order and renders each application's bytes as the formatted converted
     * number, a space and the unit.
     */
    private fun mapToApplicationDetail(from: List<ApplicationTrafficEntries>): List<ApplicationDetailModel> {
        return List(from.size) {
            val applicationData: ApplicationTrafficEntries? = from.getOrNull(it)
            applicationData
                ?.let { app ->
                    val (convertedBytes, unit) = SharedUtils.convertBytesToUnit(app.bytes ?: 0L)
                    val bandwidthString = "${
                        formatDouble(
                            number = convertedBytes.toDouble(),
                            width = 2,
                        )
                    } $unit"
                    ApplicationDetailModel(appName = app.appName, value = bandwidthString)
                }
                ?: ApplicationDetailModel("", "")
        }
    }
}
