package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NetworkInternetTrafficEntryData
import com.landeto.execinsights.model.LineChartDataPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case for fetching and mapping internet traffic data.
 *
 * @property repository An instance of [NetworkRepository] used to fetch data.
 */
class InternetTrafficUseCase(private val repository: NetworkRepository) {

    /**
     * Fetches internet traffic data based on provided request objects and maps it to the appropriate model.
     *
     * @param request A list of [RequestObject] containing parameters for the network request.
     * @return A [Flow] emitting a [Response] object that wraps the mapped internet traffic data.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> =
        flow {
            // Mapping happens in InternetTrafficCollector. Because the element type is
            // Response<Any>, Error and other responses can be re-emitted unchanged. mapTo does not
            // sort, so the collector orders entries by time before calling it.
            repository.fetchInternetTrafficData(request).collect(
                InternetTrafficCollector(
                    this,
                    this@InternetTrafficUseCase
                )
            )
        }

    /**
     * Maps a list of [NetworkInternetTrafficEntryData] to a list of [LineChartDataPoint] for chart representation.
     *
     * @param from A list of [NetworkInternetTrafficEntryData] objects to be mapped.
     * @return A list of [LineChartDataPoint] objects generated from the provided data.
     */
    internal fun mapTo(from: List<NetworkInternetTrafficEntryData>): List<LineChartDataPoint> =
        from.map {
            // A null time or bytes value becomes 0f. Converting to Float keeps integers exact only
            // up to 2^24 (16,777,216). Larger values, such as millisecond timestamps, are rounded.
            LineChartDataPoint(
                x = it.time?.toFloat() ?: 0f,
                y = it.bytes?.toFloat() ?: 0f
            )
        }
}
