/*
 * Koin definition that builds StagesOfBreachDataUseCase, resolving its one constructor dependency
 * through get().
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachDataUseCase

import org.koin.core.definition.Definition

internal val StagesOfBreachDataUseCaseDefinition: Definition<StagesOfBreachDataUseCase> =
	{ StagesOfBreachDataUseCase(get()) }
