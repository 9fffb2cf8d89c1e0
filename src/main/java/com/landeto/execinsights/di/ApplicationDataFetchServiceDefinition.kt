/*
 * Koin definition that builds a new ApplicationDataFetchService, taking no dependencies, whenever
 * Koin invokes it.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.ApplicationDataFetchService

import org.koin.core.definition.Definition

internal val ApplicationDataFetchServiceDefinition: Definition<ApplicationDataFetchService> =
	{ ApplicationDataFetchService() }
