/*
 * Supplies Koin with a TopDepartmentThreatUseCase wired to the SecurityRepository from the
 * resolving scope. The object has no state of its own.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.TopDepartmentThreatUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopDepartmentThreatUseCaseFactory :
    Function2<Scope, ParametersHolder, TopDepartmentThreatUseCase> {
    /**
     * The parameters are never read. The lookup uses no qualifier, so it binds to the unqualified
     * SecurityRepository definition, and Koin throws if none is registered.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopDepartmentThreatUseCase =
        TopDepartmentThreatUseCase(
            repository = scope.get(
                clazz = SecurityRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )
}
