/*
 * Builds a RegistrationUseCase for Koin from the LoginRepository in the resolving scope, in the
 * same way the authentication use case is wired.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.LoginRepository
import com.landeto.execinsights.domain.usecase.login.RegistrationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegistrationUseCaseFactory : Function2<Scope, ParametersHolder, RegistrationUseCase> {
    /**
     * Injection parameters are ignored, and the repository comes from the unqualified
     * LoginRepository definition.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): RegistrationUseCase = RegistrationUseCase(
        loginRepository = scope.get(clazz = LoginRepository::class, qualifier = null, parameters = null),
    )
}
