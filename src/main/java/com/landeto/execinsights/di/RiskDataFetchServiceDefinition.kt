/*
 * Koin definition creating a RiskDataFetchService with no injected dependencies.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.RiskDataFetchService

import org.koin.core.definition.Definition

internal val RiskDataFetchServiceDefinition: Definition<RiskDataFetchService> =
	{ RiskDataFetchService() }
