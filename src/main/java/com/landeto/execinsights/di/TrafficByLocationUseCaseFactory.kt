/*
 * Creates TrafficByLocationUseCase for Koin using the NetworkRepository that the resolving scope
 * provides.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.TrafficByLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for TrafficByLocationUseCase
 * ============================================================================================
 */
internal object TrafficByLocationUseCaseFactory :
    Function2<Scope, ParametersHolder, TrafficByLocationUseCase> {
    /**
     * Koin passes the scope doing the lookup, so a NetworkRepository binding specific to that
     * scope, if one exists, is the one used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrafficByLocationUseCase {
        // The use case is rebuilt on each call; only the repository instance may be shared between
        // calls.
        return TrafficByLocationUseCase(scope.get<NetworkRepository>())
    }
}
