/*
 * Builds a TopCloudAppsUseCase for Koin from the SecurityRepository resolved in the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.TopCloudAppsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopCloudAppsUseCaseFactory : Function2<Scope, ParametersHolder, TopCloudAppsUseCase> {
    /**
     * Injection parameters are ignored, and the repository lookup carries no qualifier, so it
     * takes the default SecurityRepository binding.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopCloudAppsUseCase = TopCloudAppsUseCase(
        repository = scope.get(clazz = SecurityRepository::class, qualifier = null, parameters = null),
    )
}
