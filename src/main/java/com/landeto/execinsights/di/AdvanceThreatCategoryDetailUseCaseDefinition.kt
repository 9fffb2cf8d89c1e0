package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.AdvanceThreatCategoryDetailUseCase
import org.koin.core.module.Module

/**
 * Defines the [AdvanceThreatCategoryDetailUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [AdvanceThreatCategoryDetailUseCase] as a factory,
 * injecting the [SecurityRepository].
 */
internal val AdvanceThreatCategoryDetailUseCaseDefinition: Module.() -> Unit = {
    factory {
        // Each get() returns a new instance, so anything held in the use case itself is not shared
        // between callers.
        AdvanceThreatCategoryDetailUseCase(
            securityRepository = get()
        )
    }
}
