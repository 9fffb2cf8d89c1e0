package com.landeto.execinsights.di

import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil
import org.koin.core.module.Module

/**
 * Defines the [LocalCache] instance for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [LocalCache] as a single instance,
 * injecting [AppDataCacheDao] and [OpenTelemetryUtil].
 */
internal val LocalCacheDefinition: Module.() -> Unit = {
    single {
        // Both repositories receive this single LocalCache, so anything stored in it is visible to
        // ExperienceRepository and SecurityRepository alike.
        LocalCache(
            appDataCacheDao = get(),
            openTelemetryUtil = get()
        )
    }
}
