package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.NetworkLatencyEntries
import com.landeto.execinsights.error.MappingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case class that fetches the network latency entries data based on
 * the provided request.
 *
 * @property expRepository The repository that provides access to experience data.
 *
 * Example usage:
 * ``` kotlin
 * import com.landeto.execinsights.data.request.RequestObject
 *
 * val request = RequestObject(...) // Define the request object
 * val useCase = NetworkLatencyUseCase(expRepository)
 * useCase.invoke(listOf(request)).collect { response ->
 *     when (response) {
 *         is Response.Success -> {
 *             // Handle successful response data
 *             val summary = response.data
 *             // ...
 *         }
 *         is Response.Error -> {
 *             // Handle error
 *             val error = response.error
 *             // ...
 *         }
 *         else -> {}
 *     }
 * }
 * ```
 */
class NetworkLatencyUseCase(
    private val expRepository: ExperienceRepository
) {

    /**
     * Cold flow: every collection starts a new repository fetch.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<NetworkLatencyEntries>>> {
        return flow {
            expRepository.fetchNetworkLatencyData(request)
                .collect { response ->
                    when (response) {
                        is Response.Success -> {
                            // Only the first element is used. Its entries pass through as they
                            // are, so an empty list still gives Success here, unlike the incident
                            // detail use case.
                            val result = response.data.getOrNull(0)?.let {
                                Response.Success(
                                    data = it.entries,
                                    isUpdating = response.isUpdating
                                )
                            } ?: Response.Error(MappingError.ENTRIES_FAILED_ERROR)
                            // Exactly one emission per upstream Success: the data, or
                            // ENTRIES_FAILED_ERROR when the response list is empty.
                            emit(result)
                        }
                        is Response.Error -> {
                            // The error is rewrapped unchanged; other response types emit nothing.
                            emit(Response.Error(response.error))
                        }
                        else -> {}
                    }
                }
        }
    }
}
