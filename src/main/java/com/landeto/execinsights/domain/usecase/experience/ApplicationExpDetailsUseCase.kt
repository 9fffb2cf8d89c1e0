/*
 * Narrows the repository's app-experience detail stream to the entry list of its first data item,
 * keeping the isUpdating flag. Errors are passed on with their error value. Any other response
 * kind is dropped without emitting.
 */
package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.AppExperienceDetail
import com.landeto.execinsights.error.MappingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApplicationExpDetailsUseCase(private val expRepository: ExperienceRepository) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<AppExperienceDetail>>> =
        flow {
            expRepository.fetchAppExperienceDetailData(request).collect {
                when (it) {
                    is Response.Success -> {
                        // An empty data list emits ENTRIES_FAILED_ERROR, and elements after the
                        // first are ignored.
                        val from = it.data.getOrNull(0)
                        from?.let { entry ->
                            emit(Response.Success(entry.entries, it.isUpdating))
                        } ?: emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                    }

                    is Response.Error -> emit(Response.Error(it.error))
                    else -> {}
                }
            }
        }
}
