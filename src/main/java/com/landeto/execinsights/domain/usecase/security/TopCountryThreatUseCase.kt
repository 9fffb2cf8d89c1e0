/*
 * Turns the repository's top-country threat results into display models. invoke collects the
 * repository flow and maps only the entries of the first response element. Each mapped result is
 * re-emitted as a Success that keeps the source isUpdating flag. mapTo works out each country's
 * share of the summed threat total and a metric-formatted count string.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.TopCountryThreatResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.TopCountryThreatsModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.math.round

class TopCountryThreatUseCase(val repository: SecurityRepository) {

    /**
     * Success and Error results are forwarded; any other Response kind is dropped without
     * emitting. A Success whose data list is empty emits ENTRIES_FAILED_ERROR instead of an empty
     * list.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<TopCountryThreatsModel>>> = flow {
        repository.fetchTopCountryThreatData(request).collect { result ->
            when (result) {
                is Response.Success -> {
                    val mappedData = result.data.getOrNull(0)?.let { mapTo(entries = it.entries) }
                    mappedData?.let {
                        emit(
                            Response.Success(data = it, isUpdating = result.isUpdating)
                        )
                    } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                }

                is Response.Error -> emit(Response.Error(result.error))
                else -> Unit
            }
        }
    }

    private fun mapTo(entries: List<TopCountryThreatResponse>): List<TopCountryThreatsModel> {
        // This sum is the denominator for every percentage; when it is zero each share is set to
        // 0.0, so there is no division by zero.
        val totalVolume = entries.sumOf { it.totalThreats }
        return entries.asSequence().map {
            val formattedCount = SharedUtils.formatNumberToMetric(it.totalThreats.toFloat())
            // Share of all threats in percent, rounded to one decimal place
            val percentage = if (totalVolume.toDouble() == 0.0) 0.0 else it.totalThreats.toDouble() / totalVolume * 100
            // totalThreats is the first value of the formatNumberToMetric pair, written as a
            // Double, followed by the pair's second value. The share is rounded to one decimal: 1
            // threat out of 3 gives 33.333…, then round(333.33) / 10, which is 33.3%.
            TopCountryThreatsModel(
                countryName = it.countryName,
                lat = it.lat,
                long = it.long,
                countryCode = it.countryCode,
                totalThreats = formattedCount.first.toDouble()
                    .toString() + formattedCount.second,
                threatPercentChange = "${round(percentage * 10) / 10}%"
            )
        }.toList()
    }
}
