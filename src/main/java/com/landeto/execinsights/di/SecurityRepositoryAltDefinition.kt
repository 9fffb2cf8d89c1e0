package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil
import org.koin.core.module.Module

/**
 * A second definition for the [SecurityRepository].
 *
 * This definition provides the [SecurityRepository] as a single instance, injecting
 * [ApiService], [LocalCache], [AppDataCacheDao] and [OpenTelemetryUtil].
 */
internal val SecurityRepositoryAltDefinition: Module.() -> Unit = {
    single {
        // Binds the same type as SecurityRepositoryDefinition; loading both into one Koin app
        // leaves Koin's override setting to decide which is kept or whether startup fails.
        SecurityRepository(
            networkSource = get(),
            localSource = get(),
            dataBaseSource = get(),
            openTelemetryUtil = get()
        )
    }
}
