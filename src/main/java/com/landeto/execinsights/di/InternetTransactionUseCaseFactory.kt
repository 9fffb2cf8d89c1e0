/*
 * Builds InternetTransactionUseCase for Koin; the use case gets its NetworkRepository from the
 * resolving scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.InternetTransactionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for InternetTransactionUseCase
 * ============================================================================================
 */
internal object InternetTransactionUseCaseFactory :
    Function2<Scope, ParametersHolder, InternetTransactionUseCase> {
    /**
     * Koin supplies the scope doing the resolution, and that scope is the only place the
     * repository is fetched from here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InternetTransactionUseCase{
        // The dependency is passed positionally, so a change to the use case's constructor means
        // updating this call.
        return InternetTransactionUseCase(scope.get<NetworkRepository>())
    }
}
