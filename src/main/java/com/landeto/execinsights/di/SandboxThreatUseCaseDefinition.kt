package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.SandboxThreatUseCase
import org.koin.core.module.Module

/**
 * Defines the [SandboxThreatUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [SandboxThreatUseCase] as a factory,
 * injecting the [SecurityRepository].
 */
internal val SandboxThreatUseCaseDefinition: Module.() -> Unit = {
    factory {
        // Fails at resolution time, not at module load, if no SecurityRepository definition is
        // loaded in the container.
        SandboxThreatUseCase(
            repository = get()
        )
    }
}
