/*
 * Supplies NewsThreadsDetailsUseCase to Koin, looking up its one constructor argument from the
 * container by type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.news.NewsThreadsDetailsUseCase
import org.koin.core.definition.Definition

internal val NewsThreadsDetailsUseCaseDefinition: Definition<NewsThreadsDetailsUseCase> =
    {
        NewsThreadsDetailsUseCase(get())
    }
