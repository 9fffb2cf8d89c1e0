/*
 * Koin definition function that supplies the ApiService as a CxoNetworkApi built around an
 * HttpClient resolved from the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.remote.CxoNetworkApi
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

 internal object ApiServiceFactory : (Scope, ParametersHolder) -> ApiService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiService {
        // Koin throws if no HttpClient definition can be resolved from this scope, so none is
        // created here.
        val httpClient = scope.get<HttpClient>()
        return CxoNetworkApi(httpClient)
    }
}
