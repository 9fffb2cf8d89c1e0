/*
 * Builds a RiskyAssetDetailUseCase for Koin, giving it the RiskRepository resolved in the calling
 * scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.RiskyAssetDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RiskyAssetDetailUseCaseFactory : (Scope, ParametersHolder) -> RiskyAssetDetailUseCase {
    /**
     * Koin throws here when no RiskRepository can be resolved, so the use case is never created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RiskyAssetDetailUseCase(scope.get<RiskRepository>())
}
