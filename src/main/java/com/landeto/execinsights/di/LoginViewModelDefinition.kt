package com.landeto.execinsights.di

import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.module.AnalyticsManager
import com.landeto.execinsights.module.OpenTelemetryUtil
import com.landeto.execinsights.viewmodel.LoginViewModel
import org.koin.core.module.Module

/**
 * Defines the [LoginViewModel] for the dependency injection module.
 *
 * This definition uses Koin's DSL to provide the [LoginViewModel] as a single instance, injecting
 * [AnalyticsManager], [AppDataCacheDao] and [OpenTelemetryUtil].
 */
internal val LoginViewModelDefinition: Module.() -> Unit = {
    single {
        // As a single, one LoginViewModel is created on first request and shared by every caller
        // for the life of this Koin container.
        LoginViewModel(
            analyticsManager = get(),
            appDatabase = get(),
            openTelemetryUtil = get()
        )
    }
}
