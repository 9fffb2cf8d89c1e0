/*
 * Assembles a LoginRepository for Koin from two scope lookups: ApiService as its login source,
 * plus OpenTelemetryUtil. Both must be registered in the scope without a qualifier.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.LoginRepository
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.module.OpenTelemetryUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginRepositoryFactory : Function2<Scope, ParametersHolder, LoginRepository> {
    /**
     * Each argument is fetched by class alone, with no qualifier or parameters; the incoming
     * ParametersHolder is ignored.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoginRepository = LoginRepository(
        loginSource = scope.get(clazz = ApiService::class, qualifier = null, parameters = null),
        openTelemetryUtil = scope.get(clazz = OpenTelemetryUtil::class, qualifier = null, parameters = null),
    )
}
