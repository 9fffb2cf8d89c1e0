/*
 * Creates an ApplicationViewModel for Koin, taking its analytics manager, application data-fetch
 * service and telemetry helper from the scope it is invoked with.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.viewmodel.ApplicationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationViewModelDefinition : Function2<Scope, ParametersHolder, ApplicationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApplicationViewModel {
        // Caller-supplied params are unused, so all three dependencies must already be registered.
        return ApplicationViewModel(
            analyticsManager = scope.get(),
            applicationDataFetchService = scope.get(),
            openTelemetryUtil = scope.get()
        )
    }
}
