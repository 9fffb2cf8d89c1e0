/*
 * Sets the view model's _sslInspectionData to UIState.Error with the RootError from a failed SSL
 * inspection load.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class SslInspectionErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel._sslInspectionData.value = UIState.Error(error)
    }
}
