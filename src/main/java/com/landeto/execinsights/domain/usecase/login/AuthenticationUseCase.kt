/*
 * Turns an authentication request into a cold flow of responses; the repository is only called
 * when the returned flow is collected, once per collection.
 */
package com.landeto.execinsights.domain.usecase.login

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.repository.LoginRepository
import com.landeto.execinsights.data.request.AuthenticationRequest
import com.landeto.execinsights.data.response.AuthenticationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthenticationUseCase(private val loginRepository: LoginRepository) {

    operator fun invoke(request: AuthenticationRequest): Flow<Response<AuthenticationResponse>> {

        return flow {

            // The outer flow completes when the repository flow does.
            loginRepository.authenticateUser(request).collect(AuthenticationCollector(this))
        }

    }

}
