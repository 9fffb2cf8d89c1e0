/*
 * Creates NewsDataFetchService directly for Koin, needing no other registered dependency.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.NewsDataFetchService
import org.koin.core.definition.Definition

internal val NewsDataFetchServiceDefinition: Definition<NewsDataFetchService> = { NewsDataFetchService() }
