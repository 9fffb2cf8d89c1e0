/*
 * Sets the view model's _sandBoxThreatData to UIState.Error carrying the RootError from a failed
 * sandbox threats load.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.error.RootError

class SandboxThreatsErrorCallback(private val viewModel: SecurityViewModel) :
    Function1<RootError, Unit> {
    override fun invoke(error: RootError) {
        viewModel._sandBoxThreatData.value = UIState.Error(error)
    }
}
