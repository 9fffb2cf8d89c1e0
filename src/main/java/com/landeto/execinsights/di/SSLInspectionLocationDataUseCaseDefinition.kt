/*
 * Supplies SSLInspectionLocationDataUseCase; the lambda runs when Koin is asked for this type and
 * resolves one dependency by type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.security.SSLInspectionLocationDataUseCase
import org.koin.core.definition.Definition

internal val SSLInspectionLocationDataUseCaseDefinition: Definition<SSLInspectionLocationDataUseCase> =
    {
        SSLInspectionLocationDataUseCase(get())
    }
