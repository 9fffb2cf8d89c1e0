/*
 * Callback that sets topCloudAppsBlocked to UIState.Error holding the received RootError,
 * replacing any previous state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class TopCloudAppsBlockedError(private val model: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model.topCloudAppsBlocked.value = UIState.Error(error)
    }
}
