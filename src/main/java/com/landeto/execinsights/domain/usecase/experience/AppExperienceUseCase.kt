/*
 * Turns the repository's app-experience stream into one score model per success. Each success is
 * reduced to the first entry of its first data item and mapped, and keeps its isUpdating flag.
 * Every other response is forwarded unchanged. mapData copies the score and counts and adds a
 * three-slice donut list.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.DigitalExpScoreEntries
import com.landeto.execinsights.data.response.DigitalExpScoreEntriesModel
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.DonutItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AppExperienceUseCase(private val expRepository: ExperienceRepository) {

    /**
     * The element type is Response<Any> because non-success responses are re-emitted as they
     * arrive.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<Any>> =
        flow {
            expRepository.fetchAppExperienceData(request).collect {
                when (it) {
                    is Response.Success -> {
                        // Only the first entry of the first element is used. If the data list is
                        // empty or its entries are empty, ENTRIES_FAILED_ERROR is emitted instead
                        // of a success.
                        val from = it.data.getOrNull(0)?.entries?.getOrNull(0)
                        from?.let { entry ->
                            emit(Response.Success(mapData(entry), it.isUpdating))
                        } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    }

                    else -> emit(it)
                }
            }
        }

    /**
     * Slices are always ordered poor, okay, good, each count converted with toInt. For example,
     * counts 3, 5 and 12 give slice values 3, 5 and 12.
     */
    internal fun mapData(from: DigitalExpScoreEntries): DigitalExpScoreEntriesModel =
        DigitalExpScoreEntriesModel(
            score = from.score,
            poorCount = from.poorCount,
            okayCount = from.okayCount,
            goodCount = from.goodCount,
            expGraphItemListData = listOf(
                DonutItem(value = from.poorCount.toInt()),
                DonutItem(value = from.okayCount.toInt()),
                DonutItem(value = from.goodCount.toInt())
            )
        )
}
