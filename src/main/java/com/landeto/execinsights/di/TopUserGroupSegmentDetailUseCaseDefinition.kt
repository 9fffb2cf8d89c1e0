/*
 * Koin definition constructing TopUserGroupSegmentDetailUseCase, whose one constructor dependency
 * get() looks up in the container by type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.application.TopUserGroupSegmentDetailUseCase

import org.koin.core.definition.Definition

internal val TopUserGroupSegmentDetailUseCaseDefinition: Definition<TopUserGroupSegmentDetailUseCase> =
	{ TopUserGroupSegmentDetailUseCase(get()) }
