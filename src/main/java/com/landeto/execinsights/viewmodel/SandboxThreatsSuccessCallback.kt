/*
 * Publishes the sandbox threats list on _sandBoxThreatData as UIState.Success along with whether
 * the response was partial, replacing any earlier state.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.SandboxThreatsModel

class SandboxThreatsSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<List<SandboxThreatsModel>, Boolean, Unit> {
    override fun invoke(data: List<SandboxThreatsModel>, isResponsePartial: Boolean) {
        viewModel._sandBoxThreatData.value = UIState.Success(data, isResponsePartial)
    }
}
