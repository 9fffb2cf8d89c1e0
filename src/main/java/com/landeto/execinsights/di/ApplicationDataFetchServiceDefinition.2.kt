package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.ApplicationDataFetchService
import org.koin.core.definition.Definition

/**
 * Single with no constructor arguments; created on first request, then reused.
 */
internal val ApplicationDataFetchServiceDefinition: Definition<ApplicationDataFetchService> = { ApplicationDataFetchService() }
