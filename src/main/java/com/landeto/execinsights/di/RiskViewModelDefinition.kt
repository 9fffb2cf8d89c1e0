package com.landeto.execinsights.di

import com.landeto.execinsights.viewmodel.RiskViewModel

import org.koin.core.definition.Definition

// Arguments: AnalyticsManager, RiskDataFetchService, OpenTelemetryUtil
internal val RiskViewModelDefinition: Definition<RiskViewModel> = {
	RiskViewModel(
		get(),
		get(),
		get()
	)
}
