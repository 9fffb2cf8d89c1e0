package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.domain.usecase.application.TopApplicationUserGroupDataUseCase
import org.koin.core.module.Module

/**
 * Defines the [TopApplicationUserGroupDataUseCase] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [TopApplicationUserGroupDataUseCase] as a factory,
 * injecting the [ApplicationRepository].
 */
internal val TopApplicationUserGroupDataUseCaseDefinition: Module.() -> Unit = {
    factory {
        // Unlike the security use cases, this one depends on ApplicationRepository, so that type
        // must also be registered before it resolves.
        TopApplicationUserGroupDataUseCase(
            appRepository = get()
        )
    }
}
