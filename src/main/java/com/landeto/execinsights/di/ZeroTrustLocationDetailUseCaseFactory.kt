/*
 * Builds ZeroTrustLocationDetailUseCase for Koin, giving it the NetworkRepository resolved from
 * the scope, like ZeroTrustLocationUseCaseFactory does for its use case.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.ZeroTrustLocationDetailUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for ZeroTrustLocationDetailUseCase
 * ============================================================================================
 */
internal object ZeroTrustLocationDetailUseCaseFactory :
    Function2<Scope, ParametersHolder, ZeroTrustLocationDetailUseCase> {
    /**
     * This is shaped as Koin's Scope-plus-ParametersHolder definition function, so a module can
     * point at this object.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZeroTrustLocationDetailUseCase{
        // Each call yields a new use case; whether the repository is shared depends only on how
        // NetworkRepository is declared.
        return ZeroTrustLocationDetailUseCase(scope.get<NetworkRepository>())
    }
}
