/*
 * Builds a MoreViewModel for Koin from the analytics manager and telemetry helper registered in
 * the scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.viewmodel.MoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoreViewModelDefinition : Function2<Scope, ParametersHolder, MoreViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MoreViewModel {
        // Unlike most view model definitions here, no data-fetch service is passed.
        return MoreViewModel(
            analyticsManager = scope.get(),
            openTelemetryUtil = scope.get()
        )
    }
}
