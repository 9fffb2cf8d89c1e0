package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.UserEndPointServiceUseCase
import org.koin.core.module.Module

/**
 * Defines the [UserEndPointServiceUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [UserEndPointServiceUseCase] as a factory,
 * injecting the [ExperienceRepository].
 */
internal val UserEndPointServiceUseCaseDefinition: Module.() -> Unit = {
    factory {
        // factory builds a new use case on every resolution; each get() needs an
        // ExperienceRepository definition loaded, or resolution throws.
        UserEndPointServiceUseCase(
            expRepository = get()
        )
    }
}
