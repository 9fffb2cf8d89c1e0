package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.SSLInspectionDetailResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.SSLInspectedTrafficDataModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Represents a use case for fetching SSL inspection location data.
 *
 * This class encapsulates the business logic of processing location-based SSL inspection data.
 * It handles calling the repository, validating the response, and mapping the data to a simplified
 * domain model suitable for display.
 *
 * @param repository The repository responsible for data fetching.
 */
class SSLInspectionLocationDataUseCase(val repository: SecurityRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<SSLInspectedTrafficDataModel>>> =
        flow {
            // Each repository emission is mapped and re-emitted, and the isUpdating flag is kept,
            // so later updates replace earlier ones.
            repository.fetchSSLInspectionLocationData(request).collect { response ->
                when (response) {
                    is Response.Success -> {
                        // Only the first element of the data is used. If there is none, the result
                        // is ENTRIES_FAILED_ERROR rather than an empty success.
                        val entries = response.data.getOrNull(0)?.let { mapToLocation(it.entries) }
                        if (entries == null) {
                            emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                        } else {
                            emit(Response.Success(entries, isUpdating = response.isUpdating))
                        }
                    }
                    is Response.Error -> {
                        emit(Response.Error(response.error))
                    }
                    else -> {
                        // No action needed for other response types.
                    }
                }
            }
        }

    /**
     * Maps a list of raw [SSLInspectionDetailResponse] entries to a list of simplified
     * [SSLInspectedTrafficDataModel] instances, sorted by percentage.
     *
     * The percentage calculation is based on threat counts relative to the maximum
     * threat count found in the dataset.
     *
     * @param entries A list of raw location-based SSL inspection data.
     * @return A list of [SSLInspectedTrafficDataModel], sorted in descending order by percentage.
     */
    internal fun mapToLocation(entries: List<SSLInspectionDetailResponse>): List<SSLInspectedTrafficDataModel> {
        // The guard is needed because maxOf throws on an empty list.
        if (entries.isEmpty()) return emptyList()
        val dataMutableList: ArrayList<SSLInspectedTrafficDataModel> = arrayListOf()
        val maxValue = entries.maxOf { it.threatsCount }
        entries.forEach {
            // Avoid NaN when no location has any threats.
            val percentage = if (maxValue != 0L) (it.threatsCount.toFloat().div(maxValue)) else 0F
            val model = SSLInspectedTrafficDataModel(
                SharedUtils.formatNumberToMetricString(it.threatsCount.toFloat(), false, false),
                it.location,
                percentage
            )
            dataMutableList.add(model)
        }
        // sortedBy is stable, and the reversal then puts tied percentages in reverse input order.
        return dataMutableList.sortedBy { it.percent }.reversed()
    }
}
