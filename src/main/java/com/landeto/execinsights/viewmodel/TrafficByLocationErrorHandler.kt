/*
 * Replaces the traffic-by-location state on NetworkViewModel with an error that wraps the given
 * RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TrafficByLocationErrorHandler(private val model: NetworkViewModel) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._trafficByLocationState.value = UIState.Error(error)
    }

}
