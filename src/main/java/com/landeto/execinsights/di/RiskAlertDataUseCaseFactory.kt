/*
 * Builds a RiskAlertDataUseCase for Koin by passing it the RiskRepository resolved from the
 * current scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.RiskAlertDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RiskAlertDataUseCaseFactory : (Scope, ParametersHolder) -> RiskAlertDataUseCase {
    /**
     * The repository must already be resolvable in this scope, otherwise Koin raises an exception
     * here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RiskAlertDataUseCase(scope.get<RiskRepository>())
}
