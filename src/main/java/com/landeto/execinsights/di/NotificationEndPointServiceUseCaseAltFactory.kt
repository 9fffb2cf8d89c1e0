/*
 * Builds a NotificationEndPointServiceUseCase for Koin from the scope's ExperienceRepository. It
 * is constructed exactly as in NotificationEndPointServiceUseCaseFactory, so both produce
 * equivalent use cases.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.NotificationEndPointServiceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationEndPointServiceUseCaseAltFactory :
    Function2<Scope, ParametersHolder, NotificationEndPointServiceUseCase> {
    /**
     * Parameters are not read, and the repository is resolved without a qualifier; changing the
     * wiring here without changing the other factory makes the two definitions diverge.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotificationEndPointServiceUseCase =
        NotificationEndPointServiceUseCase(
            expRepository = scope.get(
                clazz = ExperienceRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
