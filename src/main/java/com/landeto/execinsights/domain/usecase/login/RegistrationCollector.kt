/*
 * Adapts a downstream collector of registration responses, handing each value it receives straight
 * to that collector so an inner flow can emit into an outer one.
 */
package com.landeto.execinsights.domain.usecase.login

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.RegistrationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RegistrationCollector(

    private val collector: FlowCollector<Response<RegistrationResponse>>
)
    : FlowCollector<Response<RegistrationResponse>>{

    override suspend fun emit(value: Response<RegistrationResponse>) {

        // Forward every response unchanged
        collector.emit(value)

    }

}
