/*
 * Koin definition constructing StagesOfBreachContributingFactorDetailsUseCase, whose lone
 * constructor argument get() resolves from Koin by its declared type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachContributingFactorDetailsUseCase

import org.koin.core.definition.Definition

internal val StagesOfBreachContributingFactorDetailsUseCaseDefinition: Definition<StagesOfBreachContributingFactorDetailsUseCase> =
	{ StagesOfBreachContributingFactorDetailsUseCase(get()) }
