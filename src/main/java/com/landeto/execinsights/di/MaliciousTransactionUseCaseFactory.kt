/*
 * Creates a MaliciousTransactionUseCase for Koin around the SecurityRepository from the resolving
 * scope, as a stateless Function2 that matches Koin's definition signature.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.MaliciousTransactionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MaliciousTransactionUseCaseFactory :
    Function2<Scope, ParametersHolder, MaliciousTransactionUseCase> {
    /**
     * Injection-time parameters are ignored, and the lookup is by class with no qualifier, so it
     * resolves the default SecurityRepository binding.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): MaliciousTransactionUseCase =
        MaliciousTransactionUseCase(
            repository = scope.get(
                clazz = SecurityRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
