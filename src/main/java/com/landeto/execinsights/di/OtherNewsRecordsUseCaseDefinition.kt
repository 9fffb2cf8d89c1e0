/*
 * Creates OtherNewsRecordsUseCase, whose single constructor argument get() infers by type and
 * fetches from the container.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.news.OtherNewsRecordsUseCase
import org.koin.core.definition.Definition

internal val OtherNewsRecordsUseCaseDefinition: Definition<OtherNewsRecordsUseCase> = {
    OtherNewsRecordsUseCase(get())
}
