package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil
import org.koin.core.module.Module

/**
 * Defines the [SecurityRepository] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [SecurityRepository] as a single instance,
 * injecting [ApiService], [LocalCache], [AppDataCacheDao] and [OpenTelemetryUtil].
 */
internal val SecurityRepositoryDefinition: Module.() -> Unit = {
    single {
        // LocalCache is itself built from AppDataCacheDao, so this repository receives that DAO
        // type both directly as appDataCache and again inside the LocalCache single.
        SecurityRepository(
            networkSource = get(),
            localSource = get(),
            dataBaseSource = get(),
            openTelemetryUtil = get()
        )
    }
}
