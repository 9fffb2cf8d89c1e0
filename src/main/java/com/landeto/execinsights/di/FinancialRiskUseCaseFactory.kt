/*
 * Koin definition function creating a FinancialRiskUseCase over the RiskRepository that the
 * requesting scope provides.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.FinancialRiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FinancialRiskUseCaseFactory : (Scope, ParametersHolder) -> FinancialRiskUseCase {
    /**
     * Returns a freshly constructed instance on every invocation; the inferred return type matches
     * the function type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        FinancialRiskUseCase(scope.get<RiskRepository>())
}
