/*
 * Creates a TopApplicationCategoryTrafficUseCase for Koin, backed by the ApplicationRepository
 * taken from the resolving scope. The object itself holds no state.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.domain.usecase.application.TopApplicationCategoryTrafficUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopApplicationCategoryTrafficUseCaseFactory :
    Function2<Scope, ParametersHolder, TopApplicationCategoryTrafficUseCase> {
    /**
     * The ParametersHolder is ignored, and the repository is looked up by class alone with no
     * qualifier, so it uses the unqualified ApplicationRepository definition.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopApplicationCategoryTrafficUseCase =
        TopApplicationCategoryTrafficUseCase(
            appRepository = scope.get(
                clazz = ApplicationRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
