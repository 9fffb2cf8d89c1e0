/*
 * Creates ZeroTrustLocationUseCase for Koin from the NetworkRepository found in the resolving
 * scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.ZeroTrustLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for ZeroTrustLocationUseCase
 * ============================================================================================
 */
internal object ZeroTrustLocationUseCaseFactory :
    Function2<Scope, ParametersHolder, ZeroTrustLocationUseCase> {
    /**
     * Koin invokes this whenever the use case is resolved and passes the scope whose bindings
     * supply the repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZeroTrustLocationUseCase {
        // The explicit type argument to get selects the NetworkRepository binding, so it must
        // match the constructor's parameter type.
        return ZeroTrustLocationUseCase(scope.get<NetworkRepository>())
    }
}
