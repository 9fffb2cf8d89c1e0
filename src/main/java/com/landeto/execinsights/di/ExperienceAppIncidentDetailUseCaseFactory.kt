/*
 * Supplies Koin with an ExperienceAppIncidentDetailUseCase wired to the ExperienceRepository from
 * the calling scope. The object holds no state of its own.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.ExperienceAppIncidentDetailUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExperienceAppIncidentDetailUseCaseFactory :
    Function2<Scope, ParametersHolder, ExperienceAppIncidentDetailUseCase> {
    /**
     * Parameters passed at injection time are never read. The lookup has no qualifier, so it binds
     * to the unqualified ExperienceRepository definition, and Koin throws if none is registered.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): ExperienceAppIncidentDetailUseCase =
        ExperienceAppIncidentDetailUseCase(
            expRepository = scope.get(
                clazz = ExperienceRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
