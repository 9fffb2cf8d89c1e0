/*
 * Hands Koin a Logger produced by createLogger(), reading neither the scope nor any parameters.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.module.Logger
import com.landeto.execinsights.module.createLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoggerDefinition : Function2<Scope, ParametersHolder, Logger> {
    override fun invoke(scope: Scope, params: ParametersHolder): Logger {
        return createLogger()
    }
}
