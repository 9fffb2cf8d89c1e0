/*
 * Assembles a SecurityRepository for Koin from four scope lookups: ApiService as the network
 * source, LocalCache as the local source, AppDataCacheDao as the database source, plus
 * OpenTelemetryUtil.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.SecurityRepository
import com.landeto.execinsights.data.source.ApiService
import com.landeto.execinsights.data.source.database.AppDataCacheDao
import com.landeto.execinsights.data.source.local.LocalCache
import com.landeto.execinsights.module.OpenTelemetryUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecurityRepositoryFactory : Function2<Scope, ParametersHolder, SecurityRepository> {
    /**
     * The named arguments are evaluated in the order written, each resolved by class with no
     * qualifier or parameters, so all four types must be registered in the scope. The
     * ParametersHolder passed in is ignored.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): SecurityRepository = SecurityRepository(
        networkSource = scope.get(clazz = ApiService::class, qualifier = null, parameters = null),
        localSource = scope.get(clazz = LocalCache::class, qualifier = null, parameters = null),
        dataBaseSource = scope.get(clazz = AppDataCacheDao::class, qualifier = null, parameters = null),
        openTelemetryUtil = scope.get(clazz = OpenTelemetryUtil::class, qualifier = null, parameters = null),
    )
}
