/*
 * Koin definition that constructs DistributionByAuthenticationUseCase, filling its one constructor
 * argument through get(), which resolves by expected type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.DistributionByAuthenticationUseCase

import org.koin.core.definition.Definition

internal val DistributionByAuthenticationUseCaseDefinition: Definition<DistributionByAuthenticationUseCase> =
	{ DistributionByAuthenticationUseCase(get()) }
