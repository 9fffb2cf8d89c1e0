/*
 * Creates a TopPrivateAppSegmentTrafficDataUseCase for Koin, backed by the ApplicationRepository
 * from the calling scope, and keeps no state between resolutions.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.domain.usecase.application.TopPrivateAppSegmentTrafficDataUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopPrivateAppSegmentTrafficDataUseCaseFactory :
    Function2<Scope, ParametersHolder, TopPrivateAppSegmentTrafficDataUseCase> {
    /**
     * Parameters passed at injection time are not read. The lookup has no qualifier, so it binds
     * to the unqualified ApplicationRepository definition, and Koin throws if none is registered.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopPrivateAppSegmentTrafficDataUseCase =
        TopPrivateAppSegmentTrafficDataUseCase(
            appRepository = scope.get(
                clazz = ApplicationRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
