/*
 * Callback that sets the model's topCountryThreatDetails to UIState.Error holding the received
 * RootError, replacing any prior state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TopCountryThreatsDetailsError(private val model: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model.topCountryThreatDetails.value = UIState.Error(error)
    }
}
