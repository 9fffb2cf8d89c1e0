/*
 * Exposes sandbox threat data as a cold flow of model lists. Calling invoke starts the repository
 * fetch inside a flow builder. Every upstream emission goes through SandboxThreatCollector, which
 * calls back into mapTo and emits into this flow. Nothing runs until the returned flow is
 * collected.
 */
package com.landeto.execinsights.domain.usecase.security

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.request.RequestObject
import com.landeto.execinsights.model.security.SandboxThreatsModel
import com.landeto.execinsights.data.response.MaliciousFilesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.landeto.execinsights.data.Response

class SandboxThreatUseCase(
    val repository: SecurityRepository
) {

    /**
     * Here this is the flow builder's collector, so mapped results land in the returned flow,
     * while the use case is passed for mapping.
     */
    operator fun invoke(request: List<RequestObject>): Flow<Response<List<SandboxThreatsModel>>> = flow {
        repository.fetchSandboxThreatsData(request)
            .collect(SandboxThreatCollector(this, this@SandboxThreatUseCase))
    }

    internal fun mapTo(entries: List<MaliciousFilesResponse>)
            : List<SandboxThreatsModel> {
        // Maps one to one and keeps input order. Fields are passed by position, so they must
        // follow the SandboxThreatsModel constructor order.
        return entries.map { response ->
            SandboxThreatsModel(
                response.maliciousFile,
                response.maliciousFileAllowed,
                response.maliciousFileBlocked,
                response.maliciousFileIsolated,
                response.endTime,
                response.month
            )
        }
    }
}
