/*
 * Koin definition for AuthenticatedAssetsUseCase, whose one constructor argument comes from get()
 * and is resolved by parameter type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.AuthenticatedAssetsUseCase

import org.koin.core.definition.Definition

internal val AuthenticatedAssetsUseCaseDefinition: Definition<AuthenticatedAssetsUseCase> =
	{ AuthenticatedAssetsUseCase(get()) }
