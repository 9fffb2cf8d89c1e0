/*
 * Supplies a new SecurityDataFetchService each time Koin invokes it; the constructor takes no
 * arguments, so neither the scope nor params is read.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.SecurityDataFetchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecurityDataFetchServiceDefinition : Function2<Scope, ParametersHolder, SecurityDataFetchService> {
    override fun invoke(scope: Scope, params: ParametersHolder): SecurityDataFetchService {
        return SecurityDataFetchService()
    }
}
