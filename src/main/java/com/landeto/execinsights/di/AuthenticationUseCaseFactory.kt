/*
 * Builds an AuthenticationUseCase for Koin from the LoginRepository in the resolving scope.
 * Because it is a Function2 over Scope and ParametersHolder, it matches Koin's definition
 * signature.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.LoginRepository
import com.landeto.execinsights.domain.usecase.login.AuthenticationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationUseCaseFactory : Function2<Scope, ParametersHolder, AuthenticationUseCase> {
    /**
     * The ParametersHolder is ignored, and the repository comes from the unqualified
     * LoginRepository definition.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthenticationUseCase = AuthenticationUseCase(
        loginRepository = scope.get(clazz = LoginRepository::class, qualifier = null, parameters = null),
    )
}
