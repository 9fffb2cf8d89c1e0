/*
 * Replaces the zero trust location data center connector state on NetworkViewModel with an error
 * wrapping the RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class ZeroTrustLocationErrorHandler(private val model: NetworkViewModel) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._zeroTrustLocationDataCenterConnectorDataState.value = UIState.Error(error)
    }

}
