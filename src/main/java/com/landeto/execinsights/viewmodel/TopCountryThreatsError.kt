/*
 * Callback that sets topCountryThreatList to UIState.Error holding the received RootError,
 * replacing any prior state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TopCountryThreatsError(private val model: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model.topCountryThreatList.value = UIState.Error(error)
    }
}
