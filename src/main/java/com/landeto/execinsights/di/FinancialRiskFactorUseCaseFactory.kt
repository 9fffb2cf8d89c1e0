/*
 * Supplies Koin with a FinancialRiskFactorUseCase whose only dependency, a RiskRepository, is
 * looked up in the scope doing the resolving.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.FinancialRiskFactorUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FinancialRiskFactorUseCaseFactory : (Scope, ParametersHolder) -> FinancialRiskFactorUseCase {
    /**
     * Lookup of RiskRepository fails with a Koin exception if that type has no definition in
     * reach.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        FinancialRiskFactorUseCase(scope.get<RiskRepository>())
}
