/*
 * Builds a TopUrlCategoryUseCase for Koin around the SecurityRepository resolved from the calling
 * scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.TopUrlCategoryUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopUrlCategoryUseCaseFactory : Function2<Scope, ParametersHolder, TopUrlCategoryUseCase> {
    /**
     * Injection parameters are ignored, and the repository lookup is by class alone with no
     * qualifier, so it takes the default SecurityRepository binding.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopUrlCategoryUseCase = TopUrlCategoryUseCase(
        repository = scope.get(clazz = SecurityRepository::class, qualifier = null, parameters = null),
    )
}
