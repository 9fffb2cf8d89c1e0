/*
 * Builds SSLInspectionURLDataUseCase for Koin, passing one constructor argument that get()
 * resolves from the current scope by type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.security.SSLInspectionURLDataUseCase
import org.koin.core.definition.Definition

internal val SSLInspectionURLDataUseCaseDefinition: Definition<SSLInspectionURLDataUseCase> = {
    SSLInspectionURLDataUseCase(get())
}
