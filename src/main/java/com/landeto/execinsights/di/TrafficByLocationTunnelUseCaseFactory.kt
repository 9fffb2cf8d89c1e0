/*
 * Produces TrafficByLocationTunnelUseCase for Koin, fed with the NetworkRepository from the
 * resolving scope, the same source TrafficByLocationUseCaseFactory uses.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.TrafficByLocationTunnelUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for TrafficByLocationTunnelUseCase
 * ============================================================================================
 */
internal object TrafficByLocationTunnelUseCaseFactory :
    Function2<Scope, ParametersHolder, TrafficByLocationTunnelUseCase> {
    /**
     * This runs whenever Koin resolves the use case, and each run creates a fresh instance around
     * the looked-up repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrafficByLocationTunnelUseCase{
        // Resolution errors for NetworkRepository propagate out of this call unchanged.
        return TrafficByLocationTunnelUseCase(scope.get<NetworkRepository>())
    }
}
