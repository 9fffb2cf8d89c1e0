/*
 * Builds OrgDetailsUseCase with one dependency that get() resolves by its expected type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.login.OrgDetailsUseCase
import org.koin.core.definition.Definition

internal val OrgDetailsUseCaseDefinition: Definition<OrgDetailsUseCase> = {
    OrgDetailsUseCase(get())
}
