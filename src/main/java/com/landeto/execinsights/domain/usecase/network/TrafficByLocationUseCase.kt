/*
 * Turns the repository's traffic-by-location responses into display models and passes errors
 * through. The flow collects the repository flow and maps the entries of the first data item on
 * success. If that item or its entries are null, it emits a mapping error instead. Mapping sorts
 * locations by bytes, largest first, and drops any without bytes or a location id. It scales each
 * location against the largest byte count.
 */
package com.landeto.execinsights.domain.usecase.network

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NetworkTrafficByLocationEntryData
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.TrafficByLocationModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TrafficByLocationUseCase(private val repository: NetworkRepository) {
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TrafficByLocationModel>>> = flow {
        repository.fetchTrafficByLocationData(request).collect { response ->
            if (response is Response.Success) {
                // Only the first element of response.data is read, so an empty list or null
                // entries yields null here.
                val mappedModels = response.data.getOrNull(0)?.entries?.mapTo()
                mappedModels.let {
                    if (mappedModels == null) {
                        emit(Response.Error(error = MappingError.ENTRIES_FAILED_ERROR))
                    } else {
                        emit(Response.Success(mappedModels, response.isUpdating))
                    }
                }
            } else if (response is Response.Error) {
                // A response that is neither Success nor Error emits nothing.
                emit(Response.Error(response.error))
            }
        }
    }

    private fun List<NetworkTrafficByLocationEntryData>.mapTo(): List<TrafficByLocationModel> {
        // Largest byte count, used as the 100% reference; an empty list or a null or zero maximum
        // falls back to 1.
        val baseBytes = maxByOrNull { it.bytes ?: 1L }?.bytes?.takeIf { it != 0L } ?: 1L
        // The order is descending by bytes, so the largest location is first and gets a size of
        // 1.0.
        return asSequence()
            .sortedByDescending { it.bytes }
            .filter { it.bytes != null && it.locationId != null }
            .map { data ->
                if (data.bytes != null) {
                    val maxValue = SharedUtils.convertBytesToUnit(data.bytes)
                    // For example, 500 bytes against a maximum of 1000 gives 0.5.
                    val size = formatDouble((data.bytes / baseBytes.toFloat()).toDouble(), 2).toFloat()
                    // Share of the bytes relative to the size ratio, on a scale of 100
                    val firstQ = 100 / (size + 100) * data.bytes
                    // With 500 bytes and size 0.5, firstQ is 100 / 100.5 * 500 ≈ 497.5, and toLong
                    // truncates it to 497 before unit conversion.
                    val minValue = SharedUtils.convertBytesToUnit(firstQ.toLong())
                    // The title joins the converted value, rounded to two decimals, with its unit
                    // text.
                    val maxTitle = "${formatDouble(maxValue.first.toDouble(), 2)}${maxValue.second}"

                    TrafficByLocationModel(
                        data.locationId ?: 0,
                        data.locationName,
                        maxTitle,
                        size,
                        minValue
                    )
                } else TrafficByLocationModel(0, "", "", 0F, Pair(0F, ""))
            }.toList()
    }
}
