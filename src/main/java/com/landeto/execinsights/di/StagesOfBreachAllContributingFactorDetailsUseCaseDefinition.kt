/*
 * Builds StagesOfBreachAllContributingFactorDetailsUseCase for Koin; get() resolves its one
 * constructor argument by type, and resolution fails when no matching definition is registered.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachAllContributingFactorDetailsUseCase
import org.koin.core.definition.Definition

internal val StagesOfBreachAllContributingFactorDetailsUseCaseDefinition:
    Definition<StagesOfBreachAllContributingFactorDetailsUseCase> =
    {
        StagesOfBreachAllContributingFactorDetailsUseCase(get())
    }
