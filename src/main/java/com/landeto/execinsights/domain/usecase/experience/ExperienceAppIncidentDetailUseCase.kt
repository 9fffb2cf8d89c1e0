package com.landeto.execinsights.domain.usecase.experience

import com.landeto.execinsights.base.formatDouble
import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.ApplicationIncidentTypeEntries
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.experience.ApplicationExperienceImpactModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case class that fetches the entries of experience based application incident data based on
 * the provided request.
 *
 * @property expRepository The repository that provides access to experience data.
 *
 * Example usage:
 * ``` kotlin
 * import com.landeto.execinsights.data.request.RequestObject
 *
 * val request = RequestObject(...) // Define the request object
 * val useCase = ExperienceAppIncidentDetailUseCase(expRepository)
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
@SuppressWarnings("LongMethod")
class ExperienceAppIncidentDetailUseCase(
    private val expRepository: ExperienceRepository
) {

    /**
     * Cold flow: each collection starts a new repository fetch.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<ApplicationExperienceImpactModel>>> {
        return flow {
            expRepository.fetchImpactIncidentApplicationData(request)
                .collect { response ->
                    when (response) {
                        is Response.Success -> {
                            // Only the first element of the response list is read; further
                            // elements are ignored. An empty list yields null here, the same as
                            // missing entries.
                            val entries = response.data.getOrNull(0)?.entries
                            // Null entries become a mapping error rather than an empty success;
                            // empty entries take the same error path below.
                            if (entries == null) {
                                emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                            } else if (entries.isNotEmpty()) {
                                // isUpdating is copied unchanged, so the collector sees the update
                                // state the repository reported.
                                emit(
                                    Response.Success(
                                        data = mapData(entries),
                                        isUpdating = response.isUpdating
                                    )
                                )
                            } else {
                                // handle empty data use-case
                                emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                            }
                        }
                        is Response.Error -> {
                            // The error is rewrapped with the same value; responses that are
                            // neither Success nor Error fall to else and emit nothing.
                            emit(Response.Error(response.error))
                        }
                        else -> {}
                    }
                }
        }
    }

    private fun mapData(entries: List<ApplicationIncidentTypeEntries>) =
        entries.asSequence().map {
            // Entry order is kept. incidentTime is parsed from ISO 8601 to a long, then formatted
            // as TimeFormat.DDMMYYYY.
            ApplicationExperienceImpactModel(
                appName = it.appName,
                impactedUsers = it.impactedUsers,
                incidentCount = it.incidentCount,
                incidentDuration = formatDouble(it.incidentDuration, 2),
                incidentTime = SharedUtils.convertTimeToFormattedDate(
                    SharedUtils.convertISO8601ToLong(it.incidentTime), TimeFormat.DDMMYYYY
                ),
                region = it.region
            )
        }.toList()
}
