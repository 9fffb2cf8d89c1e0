package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.PolicyBlockedTransactionUseCase
import org.koin.core.module.Module

/**
 * Defines the [PolicyBlockedTransactionUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [PolicyBlockedTransactionUseCase] as a factory,
 * injecting the [SecurityRepository].
 */
internal val PolicyBlockedTransactionUseCaseDefinition: Module.() -> Unit = {
    factory {
        // Factory scope means Koin never caches this use case; only its SecurityRepository
        // dependency lives as one shared instance.
        PolicyBlockedTransactionUseCase(
            repository = get()
        )
    }
}
