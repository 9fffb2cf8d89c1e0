/*
 * Koin definition that constructs WhereApplicationAccessedUserDataUseCase, passing in the one
 * dependency that get() resolves from the container by expected type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedUserDataUseCase

import org.koin.core.definition.Definition

internal val WhereApplicationAccessedUserDataUseCaseDefinition: Definition<WhereApplicationAccessedUserDataUseCase> =
	{ WhereApplicationAccessedUserDataUseCase(get()) }
