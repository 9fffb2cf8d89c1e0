/*
 * Relays org details responses to a wrapped collector, rebuilding Success and Error values from
 * their fields; a response of any other kind is never passed on.
 */
package com.landeto.execinsights.domain.usecase.login

import com.landeto.execinsights.data.Response
import com.landeto.execinsights.data.response.OrgDetailsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class OrgDetailsCollector (
    private val collector: FlowCollector<Response<OrgDetailsResponse>>
) : FlowCollector<Response<OrgDetailsResponse>>{

    override suspend fun emit(value: Response<OrgDetailsResponse>) {

        if (value is Response.Success) {

            // Only data and isUpdating carry over into the new Success.
            collector.emit(Response.Success(value.data , value.isUpdating))

        } else {

            if (value is Response.Error) {

                collector.emit(Response.Error(value.error))

                return
            }
        }
    }
}
