/*
 * Creates NetworkLatencyUseCase for Koin from the ExperienceRepository in the resolving scope;
 * this use case sits in the experience package, not the network one.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.NetworkLatencyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for NetworkLatencyUseCase
 * ============================================================================================
 */
internal object NetworkLatencyUseCaseFactory :
    Function2<Scope, ParametersHolder, NetworkLatencyUseCase> {
    /**
     * Koin calls this with the active scope on each resolution, and each call returns a new
     * instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkLatencyUseCase {
        // The type argument picks which binding is fetched, so it must match the constructor's
        // parameter type for this to compile.
        return NetworkLatencyUseCase(scope.get<ExperienceRepository>())
    }
}
