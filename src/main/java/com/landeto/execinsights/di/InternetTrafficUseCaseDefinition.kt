/*
 * Koin definition that builds an InternetTrafficUseCase from one dependency looked up in the
 * scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.network.InternetTrafficUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InternetTrafficUseCaseDefinition : Function2<Scope, ParametersHolder, InternetTrafficUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): InternetTrafficUseCase {
        // The looked-up type is inferred from the constructor's first parameter; params are
        // ignored.
        return InternetTrafficUseCase(scope.get())
    }
}
