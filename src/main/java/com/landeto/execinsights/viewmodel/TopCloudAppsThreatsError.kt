/*
 * Callback that sets topCloudAppsThreats to UIState.Error holding the received RootError,
 * replacing any previous state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TopCloudAppsThreatsError(private val model: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model.topCloudAppsThreats.value = UIState.Error(error)
    }
}
