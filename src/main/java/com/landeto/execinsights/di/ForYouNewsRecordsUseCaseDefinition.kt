/*
 * Creates ForYouNewsRecordsUseCase for Koin, resolving its single constructor argument from the
 * current scope by type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.news.ForYouNewsRecordsUseCase
import org.koin.core.definition.Definition

internal val ForYouNewsRecordsUseCaseDefinition: Definition<ForYouNewsRecordsUseCase> = {
    ForYouNewsRecordsUseCase(get())
}
