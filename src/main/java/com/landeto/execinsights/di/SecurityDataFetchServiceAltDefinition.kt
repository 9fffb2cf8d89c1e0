package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.SecurityDataFetchService
import org.koin.core.module.Module

/**
 * A second definition for the [SecurityDataFetchService].
 *
 * This definition provides [SecurityDataFetchService] as a single instance.
 */
internal val SecurityDataFetchServiceAltDefinition: Module.() -> Unit = {
    single {
        // Same type as SecurityDataFetchServiceDefinition, so loading both binds it twice.
        SecurityDataFetchService()
    }
}
