/*
 * Builds DigitalExperienceScoreUseCase for Koin from the ExperienceRepository available in the
 * resolving scope, keeping construction out of the module declaration.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.DigitalExperienceScoreUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for DigitalExperienceScoreUseCase
 * ============================================================================================
 */
internal object DigitalExperienceScoreUseCaseFactory :
    Function2<Scope, ParametersHolder, DigitalExperienceScoreUseCase> {
    /**
     * Koin invokes this each time the definition is resolved; how often that happens follows from
     * how the definition is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DigitalExperienceScoreUseCase{
        // The repository is looked up on every call, so the use case receives the scope's current
        // binding.
        return DigitalExperienceScoreUseCase(scope.get<ExperienceRepository>())
    }
}
