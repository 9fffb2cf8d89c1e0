package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.domain.usecase.experience.ZDXScoreUseCase
import org.koin.core.module.Module

/**
 * Defines the [ZDXScoreUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [ZDXScoreUseCase] as a factory,
 * injecting the [ExperienceRepository].
 */
internal val ZDXScoreUseCaseDefinition: Module.() -> Unit = {
    factory {
        // A fresh ZDXScoreUseCase is built per request, but each receives the ExperienceRepository
        // single, so all share one repository.
        ZDXScoreUseCase(
            expRepository = get()
        )
    }
}
