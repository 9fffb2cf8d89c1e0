/*
 * Creates SpecificThreatDetailUseCase with one dependency, which get() looks up in Koin by its
 * inferred type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.news.SpecificThreatDetailUseCase
import org.koin.core.definition.Definition

internal val SpecificThreatDetailUseCaseDefinition: Definition<SpecificThreatDetailUseCase> =
    {
        SpecificThreatDetailUseCase(get())
    }
