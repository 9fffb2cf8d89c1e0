package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.SecurityDataFetchService
import org.koin.core.module.Module

/**
 * Defines the dependency injection for [SecurityDataFetchService].
 *
 * This definition provides [SecurityDataFetchService] as a single instance.
 */
internal val SecurityDataFetchServiceDefinition: Module.() -> Unit = {
    single {
        // No dependencies are injected; Koin calls the no-argument constructor once, lazily.
        SecurityDataFetchService()
    }
}
