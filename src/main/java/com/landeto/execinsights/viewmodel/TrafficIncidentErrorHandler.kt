/*
 * Replaces the traffic incident state on NetworkViewModel with an error that wraps the given
 * RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TrafficIncidentErrorHandler(private val model: NetworkViewModel) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._trafficIncidentDataState.value = UIState.Error(error)
    }

}
