/*
 * Creates an ExperienceViewModel for Koin, resolving its analytics manager, experience data-fetch
 * service and telemetry helper from the given scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.viewmodel.ExperienceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExperienceViewModelDefinition : Function2<Scope, ParametersHolder, ExperienceViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ExperienceViewModel {
        // Resolution is by type, so changing which implementation is registered changes what this
        // view model receives.
        return ExperienceViewModel(
            analyticsManager = scope.get(),
            experienceDataFetchService = scope.get(),
            openTelemetryUtil = scope.get()
        )
    }
}
