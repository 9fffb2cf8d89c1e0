/*
 * Builds OrganizationTrafficNonUserTrendUseCase for Koin, passing it the NetworkRepository
 * resolved from the scope that asked for the use case.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.OrganizationTrafficNonUserTrendUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for OrganizationTrafficNonUserTrendUseCase
 * ============================================================================================
 */
internal object OrganizationTrafficNonUserTrendUseCaseFactory :
    Function2<Scope, ParametersHolder, OrganizationTrafficNonUserTrendUseCase> {
    /**
     * This follows Koin's definition shape of a Scope receiver plus a ParametersHolder, so modules
     * can reference this object instead of an inline lambda.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrganizationTrafficNonUserTrendUseCase{
        // The repository lookup happens at call time, so NetworkRepository must already be
        // declared in a module visible to this scope.
        return OrganizationTrafficNonUserTrendUseCase(scope.get<NetworkRepository>())
    }
}
