/*
 * Replaces the zero trust data center connector detail state on NetworkViewModel with an error
 * wrapping the RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class ZeroTrustLocationDetailErrorHandler(private val model: NetworkViewModel) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._zeroTrustDataCenterConnectorDetailsDataState.value = UIState.Error(error)
    }

}
