/*
 * Returns a cold flow that, when collected, reads org details from the repository and filters them
 * through OrgDetailsCollector, so callers see only Success and Error responses.
 */
package com.landeto.execinsights.domain.usecase.login

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.LoginRepository
import com.landeto.execinsights.data.response.OrgDetailsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrgDetailsUseCase(private val loginRepository: LoginRepository) {

    operator fun invoke(): Flow<Response<OrgDetailsResponse>> {

        return flow {

            loginRepository.getOrgDetails().collect(OrgDetailsCollector(this))
        }

    }

}
