/*
 * Sets the view model's _sandboxIncident to UIState.Error with the given RootError when sandbox
 * incidents fail to load.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class SandboxIncidentsErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel._sandboxIncident.value = UIState.Error(error)
    }
}
