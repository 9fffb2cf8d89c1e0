/*
 * Reduces the score stream to a single summary entry: the first entry of the first response item,
 * with the score clamped at zero. The isUpdating flag is passed on with the result. Missing data
 * becomes ENTRIES_FAILED_ERROR, errors are rebuilt from their error value, and any other response
 * kind emits nothing.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.DigitalExpScoreEntries
import com.landeto.execinsights.error.MappingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DigitalExperienceScoreUseCase(
    private val expRepository: ExperienceRepository
) {
    operator fun invoke(
        request: List<RequestObject>
    ): Flow<Response<DigitalExpScoreEntries>> = flow {
        expRepository.fetchDigitalExperienceScoreData(request = request)
            .collect { response ->
                when(response) {
                    is Response.Success -> {
                        // Both the item list and its entries must be non-empty; otherwise the
                        // chain yields null and the error branch runs.
                        val rawData = response.data.getOrNull(index = 0)?.entries?.getOrNull(index = 0)
                            ?: return@collect emit(value = Response.Error(error = MappingError.ENTRIES_FAILED_ERROR))

                        emit(value = Response.Success(
                            data = mapData(from = rawData),
                            isUpdating = response.isUpdating
                        ))
                    }
                    is Response.Error -> {
                        // Only the error value of the incoming Error is carried into the new one.
                        emit(value = Response.Error(error = response.error))
                    }
                    else -> {} // Do Nothing
                }
            }
    }

    /**
     * Counts are copied as they are. Only the score changes: for example, -3.5 becomes 0.0, while
     * 72.0 stays 72.0.
     */
    private fun mapData(
        from: DigitalExpScoreEntries
    ): DigitalExpScoreEntries = DigitalExpScoreEntries(
        score = from.score.coerceAtLeast(minimumValue = 0.0), // this is to handle number less than 0
        poorCount = from.poorCount,
        okayCount = from.okayCount,
        goodCount = from.goodCount
    )
}
