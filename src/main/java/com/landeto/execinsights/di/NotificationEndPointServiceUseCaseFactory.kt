/*
 * Builds a NotificationEndPointServiceUseCase for Koin from the ExperienceRepository in the
 * resolving scope. The object keeps no state and takes its one dependency by lookup.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.NotificationEndPointServiceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationEndPointServiceUseCaseFactory :
    Function2<Scope, ParametersHolder, NotificationEndPointServiceUseCase> {
    /**
     * The ParametersHolder is ignored, and the lookup has no qualifier. Its construction is
     * identical to NotificationEndPointServiceUseCaseAltFactory, so an edit to one should be
     * weighed against the other.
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
