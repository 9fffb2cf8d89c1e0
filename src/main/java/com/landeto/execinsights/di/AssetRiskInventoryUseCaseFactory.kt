/*
 * Koin definition function that builds an AssetRiskInventoryUseCase from the RiskRepository
 * resolved in the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.AssetRiskInventoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AssetRiskInventoryUseCaseFactory : (Scope, ParametersHolder) -> AssetRiskInventoryUseCase {
    /**
     * Each call constructs a new use case, so any sharing comes from how Koin registers this
     * function.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AssetRiskInventoryUseCase(scope.get<RiskRepository>())
}
