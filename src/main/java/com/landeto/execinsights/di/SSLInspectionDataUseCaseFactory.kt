/*
 * Koin definition function that creates an SSLInspectionDataUseCase from the SecurityRepository in
 * the calling scope, not the risk repository.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.SSLInspectionDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SSLInspectionDataUseCaseFactory : (Scope, ParametersHolder) -> SSLInspectionDataUseCase {
    /**
     * Resolution needs a SecurityRepository definition reachable from this scope or Koin raises an
     * exception.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SSLInspectionDataUseCase(scope.get<SecurityRepository>())
}
