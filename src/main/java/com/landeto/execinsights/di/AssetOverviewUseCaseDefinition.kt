/*
 * Koin definition building an AssetOverviewUseCase, where get() resolves its single constructor
 * dependency by type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.risk.AssetOverviewUseCase

import org.koin.core.definition.Definition

internal val AssetOverviewUseCaseDefinition: Definition<AssetOverviewUseCase> =
	{ AssetOverviewUseCase(get()) }
