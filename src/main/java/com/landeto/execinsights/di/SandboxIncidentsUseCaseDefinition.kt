/*
 * Koin definition for SandboxIncidentsUseCase, where get() supplies its single constructor
 * argument from the container.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.security.SandboxIncidentsUseCase

import org.koin.core.definition.Definition

internal val SandboxIncidentsUseCaseDefinition: Definition<SandboxIncidentsUseCase> =
	{ SandboxIncidentsUseCase(get()) }
