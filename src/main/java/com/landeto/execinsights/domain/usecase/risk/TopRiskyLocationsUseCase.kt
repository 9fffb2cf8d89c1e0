/*
 * Turns the repository's top-risky-location stream into sorted map models, each with a bubble
 * size. The use case collects every repository response, maps the entries of the first data
 * element and re-emits success with the same isUpdating flag. Errors pass through unchanged.
 * Mapping drops "Unknown" regions, sums four event counts per location, buckets each sum into
 * thirds of the spread of all sums and orders by sum, highest first.
 */
package com.landeto.execinsights.domain.usecase.risk

import com.landeto.execinsights.constant.MarkerType
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopRiskyLocationResponseData
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.risk.TopRiskyLocationDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopRiskyLocationsUseCase(private val riskRepository: RiskRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TopRiskyLocationDataModel>>> {
        return flow {
            riskRepository.fetchTopRiskyLocationData(request).collect {
                when(it) {
                    is Response.Success -> {
                        // getOrNull(0) makes an empty data list, or null entries, emit
                        // ENTRIES_FAILED_ERROR rather than throw.
                        it.data.getOrNull(0)?.entries?.let { entries ->
                            val topRiskyLocationDataModelList: List<TopRiskyLocationDataModel> =  entries.mapTo()
                            emit(Response.Success(topRiskyLocationDataModelList, it.isUpdating))
                        } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    }
                    is Response.Error -> {
                        emit(Response.Error(it.error))
                    }
                }
            }
        }
    }
}

private fun List<TopRiskyLocationResponseData>.mapTo(): List<TopRiskyLocationDataModel> {

    val enrichedList = mutableListOf<TopRiskyLocationDataModel>()

    // Drop the entries whose 'region' is "Unknown".
    val filteredList = this.filterNot {
        it.region.equals(
            "Unknown",
            ignoreCase = true
        )
    }

    // Scores come from the filtered list, so dropped "Unknown" rows cannot widen the min-max range
    // used for bubble sizes.
    val scores = filteredList.map { it.dlEvent + it.cmpEvent + it.lpEvent + it.easEvent }

    filteredList.forEach { locationEndPoint ->

        val locationRiskEventCount =
            locationEndPoint.cmpEvent + locationEndPoint.easEvent + locationEndPoint.lpEvent + locationEndPoint.dlEvent

        enrichedList.add(
            TopRiskyLocationDataModel(
                riskEventCount = locationRiskEventCount,
                cmpEvent = locationEndPoint.cmpEvent,
                easEvent = locationEndPoint.easEvent,
                dlEvent = locationEndPoint.dlEvent,
                lpEvent = locationEndPoint.lpEvent,
                latitude = locationEndPoint.latitude,
                longitude = locationEndPoint.longitude,
                region = locationEndPoint.region.ifEmpty {
                    // A blank region falls back to city, then to state. Only the literal "Unknown"
                    // is filtered, so empty regions are kept.
                    locationEndPoint.city.ifEmpty { locationEndPoint.state }
                },
                markerSize = getMarkerBubbleSizeForTopRiskyLocation(locationRiskEventCount, scores),
                country = locationEndPoint.country, state = locationEndPoint.state, city = locationEndPoint.city
            )
        )
    }

    // ordering in descending order
    return enrichedList.sortedByDescending { it.riskEventCount }
}

fun getMarkerBubbleSizeForTopRiskyLocation(score: Int, scores: List<Int>): MarkerType {
    // Sort the scores list
    val sortedScores = scores.sorted()

    // Get the minimum and maximum values from the list
    val minScore = sortedScores.firstOrNull() ?: 0
    val maxScore = sortedScores.lastOrNull() ?: 0

    // Calculate the thresholds for the small, middle, and big ranges
    val range = maxScore - minScore
    // Integer division truncates. For scores 2, 5 and 11, the range is 9, small is 5 and middle is
    // 8, giving small, small and big. If all scores are equal, the range is 0 and every location
    // is small.
    val smallThreshold = minScore + (range / 3)
    val middleThreshold = minScore + (range * 2 / 3)

    return when {
        // A score equal to a threshold falls into the lower bucket.
        score <= smallThreshold -> MarkerType.RISK_BUBBLE_SMALL  // Assign small value
        score <= middleThreshold -> MarkerType.RISK_BUBBLE_MID // Assign middle value
        else -> MarkerType.RISK_BUBBLE_BIG  // Assign big value
    }
}
