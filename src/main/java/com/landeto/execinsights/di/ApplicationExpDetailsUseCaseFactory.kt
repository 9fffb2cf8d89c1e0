/*
 * Creates ApplicationExpDetailsUseCase instances for Koin, each wired to the ExperienceRepository
 * that the calling scope resolves.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.ApplicationExpDetailsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for ApplicationExpDetailsUseCase
 * ============================================================================================
 */
internal object ApplicationExpDetailsUseCaseFactory :
    Function2<Scope, ParametersHolder, ApplicationExpDetailsUseCase> {
    /**
     * This follows Koin's Scope-plus-ParametersHolder definition signature, so the object itself
     * can serve as the definition body.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplicationExpDetailsUseCase{
        // The repository is only requested from the scope, so whether repeated calls share one
        // instance depends on how ExperienceRepository is declared.
        return ApplicationExpDetailsUseCase(scope.get<ExperienceRepository>())
    }
}
