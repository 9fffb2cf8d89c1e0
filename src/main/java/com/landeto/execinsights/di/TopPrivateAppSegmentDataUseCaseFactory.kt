/*
 * Creates a TopPrivateAppSegmentDataUseCase for Koin from the ApplicationRepository in the
 * resolving scope, as a stateless Function2 that matches Koin's definition signature.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.domain.usecase.application.TopPrivateAppSegmentDataUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopPrivateAppSegmentDataUseCaseFactory :
    Function2<Scope, ParametersHolder, TopPrivateAppSegmentDataUseCase> {
    /**
     * The ParametersHolder is ignored, and the repository is resolved by class with no qualifier,
     * so it uses the default ApplicationRepository binding.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopPrivateAppSegmentDataUseCase =
        TopPrivateAppSegmentDataUseCase(
            appRepository = scope.get(
                clazz = ApplicationRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
