package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.TopApplicationClassUseCase
import org.koin.core.module.Module

/**
 * Defines the [TopApplicationClassUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [TopApplicationClassUseCase] as a factory,
 * injecting the [SecurityRepository].
 */
internal val TopApplicationClassUseCaseDefinition: Module.() -> Unit = {
    factory {
        // Although named for applications, this use case is built on SecurityRepository, not
        // ApplicationRepository, matching its security package.
        TopApplicationClassUseCase(
            repository = get()
        )
    }
}
