package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.AdvanceThreatDataUseCase
import org.koin.core.module.Module

/**
 * Defines the [AdvanceThreatDataUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [AdvanceThreatDataUseCase] as a factory,
 * injecting the [SecurityRepository].
 */
internal val AdvanceThreatDataUseCaseDefinition: Module.() -> Unit = {
    factory {
        // Resolved per request; the SecurityRepository it receives is the single instance, so
        // every use case shares one repository.
        AdvanceThreatDataUseCase(
            securityRepository = get()
        )
    }
}
