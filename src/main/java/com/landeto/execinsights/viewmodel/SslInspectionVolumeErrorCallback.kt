/*
 * Sets _sslInspectionVolumeDataState to UIState.Error with the given RootError when SSL inspection
 * volume data fails to load.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class SslInspectionVolumeErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel._sslInspectionVolumeDataState.value = UIState.Error(error)
    }
}
