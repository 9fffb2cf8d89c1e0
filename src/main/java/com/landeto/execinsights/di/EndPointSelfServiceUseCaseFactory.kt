/*
 * Supplies EndPointSelfServiceUseCase to Koin, constructing it around an ExperienceRepository that
 * the scope resolves at call time.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.EndPointSelfServiceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for EndPointSelfServiceUseCase
 * ============================================================================================
 */
internal object EndPointSelfServiceUseCaseFactory :
    Function2<Scope, ParametersHolder, EndPointSelfServiceUseCase> {
    /**
     * This matches Koin's Scope-receiver definition signature, so the object can be handed to a
     * module declaration in place of an inline lambda.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EndPointSelfServiceUseCase{
        // Construction cannot proceed without the repository; a failed lookup propagates out of
        // this call.
        return EndPointSelfServiceUseCase(scope.get<ExperienceRepository>())
    }
}
