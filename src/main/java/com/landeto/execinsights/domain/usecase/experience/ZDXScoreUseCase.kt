package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ZDXScoreEntries
import com.landeto.execinsights.error.MappingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case responsible for providing the ZDX score entries.
 *
 * @property expRepository Repository to fetch ZDX score data.
 */
class ZDXScoreUseCase(
    private val expRepository: ExperienceRepository,
) {

    /**
     * Fetches the ZDX score entries based on a list of request objects, sorted by score in descending order.
     *
     * @param request A list of RequestObjects representing the requests to be processed.
     * @return A Flow emitting the sorted ZDX score entries as Response objects.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<ZDXScoreEntries>>> =
        flow {
            // Collecting the user ZDX score data from the repository.
            expRepository.fetchZDXScoreData(request).collect { response ->
                if (response is Response.Success) {
                    // Only the first element of the data list is used. If data is empty this is
                    // null.
                    val responseList =
                        response.data.getOrNull(0)

                    // An empty entries list still passes this check and is emitted as a Success
                    // holding an empty list.
                    if (responseList != null) {
                        // sortedByDescending is stable, so equal scores keep the repository's
                        // order. Scores 70, 90, 70 become 90, 70, 70, with both 70s in their
                        // original order.
                        val sortedList = responseList.entries.sortedByDescending { it.zdxScore }
                        emit(
                            Response.Success(
                                data = sortedList,
                                isUpdating = response.isUpdating,
                            ),
                        )
                    } else {
                        emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    }
                } else if (response is Response.Error) {
                    // In case of errors while fetching the ZDX score, emit the error response.
                    emit(Response.Error(response.error))
                }
            }
        }
}
