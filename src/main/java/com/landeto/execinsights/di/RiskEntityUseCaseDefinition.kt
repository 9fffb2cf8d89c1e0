/*
 * Builds RiskEntityUseCase, taking its one dependency from Koin by inferred type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.RiskEntityUseCase
import org.koin.core.definition.Definition

internal val RiskEntityUseCaseDefinition: Definition<RiskEntityUseCase> = { RiskEntityUseCase(get()) }
