/*
 * Replaces the traffic location line dataset state on NetworkViewModel with an error wrapping the
 * given RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TrafficByLocationTunnelErrorHandler(private val model: NetworkViewModel) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._trafficLocationLineDataset.value = UIState.Error(error)
    }

}
