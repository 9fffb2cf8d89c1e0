/*
 * Koin definition for TopCountryThreatDetailUseCase, where get() fills its single constructor
 * argument, resolved by parameter type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.security.TopCountryThreatDetailUseCase

import org.koin.core.definition.Definition

internal val TopCountryThreatDetailUseCaseDefinition: Definition<TopCountryThreatDetailUseCase> =
	{ TopCountryThreatDetailUseCase(get()) }
