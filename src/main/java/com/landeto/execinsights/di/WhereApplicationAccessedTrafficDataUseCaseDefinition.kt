/*
 * Koin definition for WhereApplicationAccessedTrafficDataUseCase, where get() resolves its only
 * constructor argument by type and fails if nothing matching is registered.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedTrafficDataUseCase

import org.koin.core.definition.Definition

internal val WhereApplicationAccessedTrafficDataUseCaseDefinition: Definition<WhereApplicationAccessedTrafficDataUseCase> =
	{ WhereApplicationAccessedTrafficDataUseCase(get()) }
