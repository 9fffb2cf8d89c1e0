/*
 * Koin definition for HttpClient that hands the whole construction to provideHttpClient, so the
 * client is configured there; neither the scope nor the parameters are used.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.base.provideHttpClient

import io.ktor.client.HttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HttpClientFactory : Function2<Scope, ParametersHolder, HttpClient> {
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): HttpClient = provideHttpClient()
}
