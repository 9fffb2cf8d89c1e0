package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.RiskRepository

import org.koin.core.definition.Definition

// Arguments: ApiService, LocalCache, AppDataCacheDao, OpenTelemetryUtil
internal val RiskRepositoryDefinition: Definition<RiskRepository> = {
	RiskRepository(
		get(),
		get(),
		get(),
		get()
	)
}
