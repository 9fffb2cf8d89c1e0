/*
 * Creates a NetworkViewModel from the analytics manager and network data-fetch service found in
 * the Koin scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.viewmodel.NetworkViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkViewModelDefinition : Function2<Scope, ParametersHolder, NetworkViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkViewModel {
        // Both arguments are resolved by the named parameters' types, and caller-supplied params
        // are ignored.
        return NetworkViewModel(
            analyticsManager = scope.get(),
            networkDataFetchService = scope.get()
        )
    }
}
