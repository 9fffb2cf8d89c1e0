/*
 * Creates a TopRiskyLocationsUseCase for Koin, handing it the RiskRepository resolved from the
 * current scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.TopRiskyLocationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopRiskyLocationsUseCaseFactory : (Scope, ParametersHolder) -> TopRiskyLocationsUseCase {
    /**
     * Returns a new instance on each call; a missing RiskRepository definition makes Koin throw
     * instead.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        TopRiskyLocationsUseCase(scope.get<RiskRepository>())
}
