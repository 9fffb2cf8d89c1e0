/*
 * Builds a NewsRepository for Koin from the network, local, database and telemetry sources
 * registered in the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NewsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsRepositoryDefinition : Function2<Scope, ParametersHolder, NewsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): NewsRepository {
        // Named arguments tie each scope.get() to its parameter's type, so reordering the
        // constructor does not change this call.
        return NewsRepository(
            networkSource = scope.get(),
            localSource = scope.get(),
            dataBaseSource = scope.get(),
            openTelemetryUtil = scope.get()
        )
    }
}
