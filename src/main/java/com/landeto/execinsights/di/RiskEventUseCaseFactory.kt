/*
 * Koin definition function that wires the scope's RiskRepository into a new RiskEventUseCase.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.RiskEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RiskEventUseCaseFactory : (Scope, ParametersHolder) -> RiskEventUseCase {
    /**
     * Every call yields a separate RiskEventUseCase sharing whatever RiskRepository instance Koin
     * hands back.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RiskEventUseCase(scope.get<RiskRepository>())
}
