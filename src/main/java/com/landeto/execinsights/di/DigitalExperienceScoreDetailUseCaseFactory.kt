/*
 * Wires DigitalExperienceScoreDetailUseCase into Koin: the resolving scope supplies the
 * ExperienceRepository, and this object calls the constructor with it.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.DigitalExperienceScoreDetailUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for DigitalExperienceScoreDetailUseCase
 * ============================================================================================
 */
internal object DigitalExperienceScoreDetailUseCaseFactory :
    Function2<Scope, ParametersHolder, DigitalExperienceScoreDetailUseCase> {
    /**
     * This implements Function2 directly, giving the definition a named type that matches Koin's
     * definition shape.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DigitalExperienceScoreDetailUseCase {
        // A missing ExperienceRepository declaration surfaces here as a Koin resolution error when
        // this runs.
        return DigitalExperienceScoreDetailUseCase(scope.get<ExperienceRepository>())
    }
}
