/*
 * Builds a PrefetchManager for Koin by resolving six constructor arguments from the scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.prefetch.PrefetchManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrefetchManagerDefinition : Function2<Scope, ParametersHolder, PrefetchManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): PrefetchManager {
        // Arguments are positional, so each scope.get() takes the type of the constructor
        // parameter at that position.
        return PrefetchManager(
            scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get()
        )
    }
}
