/*
 * Koin definition building RiskScoreDataUseCase, with its one dependency resolved by get().
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.RiskScoreDataUseCase

import org.koin.core.definition.Definition

internal val RiskScoreDataUseCaseDefinition: Definition<RiskScoreDataUseCase> =
	{ RiskScoreDataUseCase(get()) }
