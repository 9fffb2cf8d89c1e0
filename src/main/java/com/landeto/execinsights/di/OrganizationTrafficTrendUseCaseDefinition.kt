/*
 * Koin definition that builds an OrganizationTrafficTrendUseCase from one dependency looked up in
 * the scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.network.OrganizationTrafficTrendUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrganizationTrafficTrendUseCaseDefinition : Function2<Scope, ParametersHolder, OrganizationTrafficTrendUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): OrganizationTrafficTrendUseCase {
        // The type looked up is inferred from the constructor's first parameter; params are
        // ignored.
        return OrganizationTrafficTrendUseCase(scope.get())
    }
}
