/*
 * Supplies Koin with an SSLInspectionVolumeDataUseCase built on the SecurityRepository that the
 * resolving scope provides.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.SSLInspectionVolumeDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SSLInspectionVolumeDataUseCaseFactory : (Scope, ParametersHolder) -> SSLInspectionVolumeDataUseCase {
    /**
     * Each invocation constructs a new use case around whatever SecurityRepository instance Koin
     * returns for this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SSLInspectionVolumeDataUseCase(scope.get<SecurityRepository>())
}
