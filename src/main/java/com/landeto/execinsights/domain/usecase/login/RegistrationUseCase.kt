/*
 * Turns a registration request into a cold flow of responses; the repository is only called when
 * the returned flow is collected, once per collection.
 */
package com.landeto.execinsights.domain.usecase.login

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.LoginRepository
import com.landeto.execinsights.data.request.RegistrationRequest
import com.landeto.execinsights.data.response.RegistrationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RegistrationUseCase(private val loginRepository: LoginRepository) {

    operator fun invoke(request: RegistrationRequest): Flow<Response<RegistrationResponse>> {

        return flow {

            // The outer flow completes when the repository flow does.
            loginRepository.registerUser(request).collect(RegistrationCollector(this))
        }

    }

}
