/*
 * Supplies a new ExperienceDataFetchService each time Koin invokes it; the constructor takes no
 * arguments, so neither the scope nor params is read.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.ExperienceDataFetchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExperienceDataFetchServiceDefinition : Function2<Scope, ParametersHolder, ExperienceDataFetchService> {
    override fun invoke(scope: Scope, params: ParametersHolder): ExperienceDataFetchService {
        return ExperienceDataFetchService()
    }
}
