/*
 * Publishes the list of sandbox incidents as UIState.Success on _sandboxIncident, keeping the
 * partial-response flag; an empty list still counts as success, not as an error.
 */
package com.landeto.execinsights.viewmodel

import com.landeto.execinsights.model.security.SandboxIncidentModel

class SandboxIncidentsSuccessCallback(private val viewModel: SecurityViewModel) :
    Function2<List<SandboxIncidentModel>, Boolean, Unit> {
    override fun invoke(data: List<SandboxIncidentModel>, isResponsePartial: Boolean) {
        viewModel._sandboxIncident.value = UIState.Success(data, isResponsePartial)
    }
}
