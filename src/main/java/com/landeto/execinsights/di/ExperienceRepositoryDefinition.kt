package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ExperienceRepository
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil
import org.koin.core.module.Module

/**
 * Defines the [ExperienceRepository] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [ExperienceRepository] as a single instance,
 * injecting [ApiService], [LocalCache], [AppDataCacheDao] and [OpenTelemetryUtil].
 */
internal val ExperienceRepositoryDefinition: Module.() -> Unit = {
    single {
        // Named arguments tie this call to the constructor's parameter names, so renaming one
        // there breaks compilation here; each get() resolves by declared type, not by name.
        ExperienceRepository(
            networkSource = get(),
            localSource = get(),
            dataBaseSource = get(),
            openTelemetryUtil = get()
        )
    }
}
