/*
 * Produces a DeviceDiscoverUseCase for Koin, taking its NetworkRepository dependency from the
 * scope that is doing the resolving.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.DeviceDiscoverUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for DeviceDiscoverUseCase
 * ============================================================================================
 */
internal object DeviceDiscoverUseCaseFactory :
    Function2<Scope, ParametersHolder, DeviceDiscoverUseCase> {
    /**
     * Koin passes the active scope here, and the lookup goes through it, so a NetworkRepository
     * declared in that scope takes part in resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceDiscoverUseCase {
        // Each call constructs a new use case; only the repository may be shared, depending on its
        // own Koin declaration.
        return DeviceDiscoverUseCase(scope.get<NetworkRepository>())
    }
}
