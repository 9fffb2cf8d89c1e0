/*
 * Koin definition function producing a RiskScoreTrendUseCase backed by the RiskRepository resolved
 * from the scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.RiskScoreTrendUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RiskScoreTrendUseCaseFactory : (Scope, ParametersHolder) -> RiskScoreTrendUseCase {
    /**
     * Constructs a new use case per call; the repository instance it receives depends on its Koin
     * registration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RiskScoreTrendUseCase(scope.get<RiskRepository>())
}
