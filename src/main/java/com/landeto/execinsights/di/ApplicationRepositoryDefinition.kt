/*
 * Builds an ApplicationRepository for Koin from the network, local, database and telemetry sources
 * registered in the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationRepositoryDefinition : Function2<Scope, ParametersHolder, ApplicationRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApplicationRepository {
        // Each scope.get() resolves by the declared type of its named parameter, and the params
        // argument is never read.
        return ApplicationRepository(
            networkSource = scope.get(),
            localSource = scope.get(),
            dataBaseSource = scope.get(),
            openTelemetryUtil = scope.get()
        )
    }
}
