/*
 * Replaces the device discovery list state on the shared NetworkViewModel with an error that
 * carries the reported RootError.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

internal class DeviceDiscoverDataErrorHandler(private val model: NetworkViewModel) : Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        model._deviceDiscoverListState.value = UIState.Error(error)
    }

}
