/*
 * Creates a SecurityViewModel for Koin, resolving its analytics manager, security data-fetch
 * service and telemetry helper from the given scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.viewmodel.SecurityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecurityViewModelDefinition : Function2<Scope, ParametersHolder, SecurityViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SecurityViewModel {
        // Caller-supplied params are unused, so all three dependencies must already be registered.
        return SecurityViewModel(
            analyticsManager = scope.get(),
            securityDataFetchService = scope.get(),
            openTelemetryUtil = scope.get()
        )
    }
}
