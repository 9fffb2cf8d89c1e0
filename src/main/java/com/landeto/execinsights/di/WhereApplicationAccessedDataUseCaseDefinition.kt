/*
 * Koin definition building WhereApplicationAccessedDataUseCase, whose single constructor argument
 * is resolved from Koin through get().
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.application.WhereApplicationAccessedDataUseCase

import org.koin.core.definition.Definition

internal val WhereApplicationAccessedDataUseCaseDefinition: Definition<WhereApplicationAccessedDataUseCase> =
    { WhereApplicationAccessedDataUseCase(get()) }
