/*
 * Creates RiskScoreEventContributorUseCase for Koin; get() resolves its one constructor parameter
 * by type and fails if none is registered.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.RiskScoreEventContributorUseCase
import org.koin.core.definition.Definition

internal val RiskScoreEventContributorUseCaseDefinition:
    Definition<RiskScoreEventContributorUseCase> =
    {
        RiskScoreEventContributorUseCase(get())
    }
