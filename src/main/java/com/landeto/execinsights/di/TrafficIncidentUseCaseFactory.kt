/*
 * Builds TrafficIncidentUseCase for Koin, resolving its single NetworkRepository dependency from
 * the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.NetworkRepository
import com.landeto.execinsights.domain.usecase.network.TrafficIncidentUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *       Koin use case factory for TrafficIncidentUseCase
 * ============================================================================================
 */
internal object TrafficIncidentUseCaseFactory :
    Function2<Scope, ParametersHolder, TrafficIncidentUseCase> {
    /**
     * This is Koin's definition function in object form, so the module can register it by
     * reference.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrafficIncidentUseCase{
        // The new use case wraps whatever NetworkRepository binding the scope returns, and a
        // lookup failure aborts construction.
        return TrafficIncidentUseCase(scope.get<NetworkRepository>())
    }
}
