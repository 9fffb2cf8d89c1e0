/*
 * Adapts a downstream collector of authentication responses, handing each value it receives
 * straight to that collector so an inner flow can emit into an outer one.
 */
package com.landeto.execinsights.domain.usecase.login

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.AuthenticationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AuthenticationCollector(
    private val collector: FlowCollector<Response<AuthenticationResponse>>
) : FlowCollector<Response<AuthenticationResponse>> {

    override suspend fun emit(value: Response<AuthenticationResponse>) {

        // Forward every response unchanged
        collector.emit(value)
    }

}
