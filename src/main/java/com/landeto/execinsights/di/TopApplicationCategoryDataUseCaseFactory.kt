/*
 * Creates a TopApplicationCategoryDataUseCase for Koin, backed by the ApplicationRepository from
 * the resolving scope, as a stateless Function2 that fits Koin's definition signature.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.domain.usecase.application.TopApplicationCategoryDataUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopApplicationCategoryDataUseCaseFactory :
    Function2<Scope, ParametersHolder, TopApplicationCategoryDataUseCase> {
    /**
     * Runtime parameters are never read. The repository lookup has no qualifier, so it binds to
     * the default ApplicationRepository, and Koin throws if none is registered.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopApplicationCategoryDataUseCase =
        TopApplicationCategoryDataUseCase(
            appRepository = scope.get(
                clazz = ApplicationRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
