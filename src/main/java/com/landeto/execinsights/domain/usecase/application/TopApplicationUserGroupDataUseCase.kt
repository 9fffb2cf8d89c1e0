/*
 * Passes the repository's top-application-by-user-group result through, keeping only the entries
 * of the first response. Repository errors are forwarded unchanged, and a missing first response
 * or null entries becomes a mapping error.
 */
package com.landeto.execinsights.domain.usecase.application

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ApplicationResponse
import com.landeto.execinsights.error.MappingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopApplicationUserGroupDataUseCase(
    private val appRepository: ApplicationRepository,
) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<ApplicationResponse>>> = flow {
        // Each upstream emission yields one downstream emission.
        appRepository.fetchTopAppSegmentByUserGroup(request).collect { done ->
            if (done !is Response.Success) {
                val error = (done as Response.Error).error
                emit(Response.Error(error))
                return@collect
            }

            // Only index 0 is used, and any further responses in the list are ignored.
            emit(
                done.data.getOrNull(0)?.entries?.let {
                    Response.Success(it)
                } ?: run {
                    val errorMessage = MappingError.ENTRIES_FAILED_ERROR
                    Response.Error(errorMessage)
                },
            )
        }
    }
}
