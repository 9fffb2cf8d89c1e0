/*
 * Builds an AppExperienceUseCase for Koin by pulling its ExperienceRepository out of the resolving
 * scope and passing it to the constructor.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.AppExperienceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for AppExperienceUseCase
 * ============================================================================================
 */
internal object AppExperienceUseCaseFactory :
    Function2<Scope, ParametersHolder, AppExperienceUseCase> {
    /**
     * The signature matches Koin's definition shape, a Scope receiver plus a ParametersHolder, so
     * this object can be used where a definition lambda is expected.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppExperienceUseCase {
        return AppExperienceUseCase(scope.get<ExperienceRepository>())
    }
}
