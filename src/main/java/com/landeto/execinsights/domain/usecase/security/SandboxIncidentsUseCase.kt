/*
 * Turns the repository's sandbox incident stream into display models for incident rows. Invoking
 * the use case collects the repository flow. For each success it maps the entries of the first
 * data element through mapTo and keeps the isUpdating flag. A missing first element or null
 * entries becomes a mapping error. Repository errors are re-emitted with their error value, and
 * other response kinds are skipped.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.constant.TimeFormat
import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.data.response.SandboxIncidentResponse
import com.landeto.execinsights.error.MappingError
import com.landeto.execinsights.model.security.SandboxIncidentModel
import com.landeto.execinsights.utils.SharedUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SandboxIncidentsUseCase(
    val repository: SecurityRepository
) {

    operator fun invoke(request: List<RequestObject>): Flow<Response<List<SandboxIncidentModel>>> =
        flow {
            repository.fetchSandboxIncidentsData(request)
                .collect { response ->
                    when (response) {
                        is Response.Success -> {
                            // An empty entries list maps to an empty list and is emitted as a
                            // success, not as an error.
                            when (val entries =
                                response.data.getOrNull(0)
                                    ?.entries?.let { mapTo(it) }) {
                                null -> {
                                    emit(Response.Error(MappingError.ENTRIES_FAILED_ERROR))
                                }

                                else -> {
                                    emit(
                                        Response.Success(
                                            data = entries,
                                            isUpdating = response.isUpdating
                                        )
                                    )
                                }
                            }
                        }

                        is Response.Error -> {
                            emit(Response.Error(response.error))
                        }

                        else -> Unit
                    }
                }
        }

    /**
     * Produces one model per entry and keeps the input order. The details string joins the
     * category and the impacted count, so category Malware with impacted 3 gives "Malware | 3
     * Impacted". The lastKnown value is formatted by SharedUtils using the TimeFormat.MMMMDDYYYY
     * pattern.
     */
    private fun mapTo(entries: List<SandboxIncidentResponse>): List<SandboxIncidentModel> =
        entries.map {
            SandboxIncidentModel(
                name = it.maliciousFileName,
                details = "${it.category} | ${it.impacted} Impacted",
                time = SharedUtils.convertTimeToFormattedDate(it.lastKnown, TimeFormat.MMMMDDYYYY),
                status = it.status,
            )
        }
}
