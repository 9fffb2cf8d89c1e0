/*
 * Supplies UserExperienceImpactUseCase to Koin, built around the ExperienceRepository obtained
 * from the resolving scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.UserExperienceImpactUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for UserExperienceImpactUseCase
 * ============================================================================================
 */
internal object UserExperienceImpactUseCaseFactory :
    Function2<Scope, ParametersHolder, UserExperienceImpactUseCase> {
    /**
     * Koin calls this on each resolution of the use case and hands in the active scope used for
     * the repository lookup.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserExperienceImpactUseCase{
        // The repository is resolved before construction, so if that lookup throws, no use case is
        // created.
        return UserExperienceImpactUseCase(scope.get<ExperienceRepository>())
    }
}
