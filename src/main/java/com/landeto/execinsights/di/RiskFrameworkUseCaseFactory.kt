/*
 * Supplies Koin with a RiskFrameworkUseCase constructed around the RiskRepository available in the
 * resolving scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository
import com.landeto.execinsights.domain.usecase.risk.RiskFrameworkUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RiskFrameworkUseCaseFactory : (Scope, ParametersHolder) -> RiskFrameworkUseCase {
    /**
     * A missing RiskRepository definition makes this resolution fail before the use case is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RiskFrameworkUseCase(scope.get<RiskRepository>())
}
