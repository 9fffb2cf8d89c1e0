package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.domain.usecase.security.TopCountryThreatUseCase
import org.koin.core.module.Module

/**
 * Defines the [TopCountryThreatUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [TopCountryThreatUseCase] as a factory,
 * injecting the [SecurityRepository].
 */
internal val TopCountryThreatUseCaseDefinition: Module.() -> Unit = {
    factory {
        // Like the other security use cases, a new instance per get(); the parameter name
        // securityRepository must match the constructor exactly.
        TopCountryThreatUseCase(
            repository = get()
        )
    }
}
