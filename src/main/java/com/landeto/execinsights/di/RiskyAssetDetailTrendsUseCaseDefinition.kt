/*
 * Creates RiskyAssetDetailTrendsUseCase for Koin, injecting one dependency that get() finds by the
 * parameter's declared type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.RiskyAssetDetailTrendsUseCase
import org.koin.core.definition.Definition

internal val RiskyAssetDetailTrendsUseCaseDefinition: Definition<RiskyAssetDetailTrendsUseCase> =
    {
        RiskyAssetDetailTrendsUseCase(get())
    }
