/*
 * Koin definition function that builds a StagesOfBreachFactorDetailUseCase from the RiskRepository
 * resolved in the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachFactorDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StagesOfBreachFactorDetailUseCaseFactory :
    (Scope, ParametersHolder) -> StagesOfBreachFactorDetailUseCase {
    /**
     * The RiskRepository lookup throws if that type has no definition, so the use case is only
     * built when it resolves.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        StagesOfBreachFactorDetailUseCase(scope.get<RiskRepository>())
}
