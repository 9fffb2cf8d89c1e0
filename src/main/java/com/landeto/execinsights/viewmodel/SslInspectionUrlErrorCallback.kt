/*
 * Sets _sslInspectionURLDataState to UIState.Error with the given RootError when the SSL
 * inspection URL data fails to load.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class SslInspectionUrlErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel._sslInspectionURLDataState.value = UIState.Error(error)
    }
}
