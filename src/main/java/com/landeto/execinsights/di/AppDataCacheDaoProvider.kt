/*
 * Supplies Koin with the AppDataCacheDao by returning the AppCacheDataBase object viewed as that
 * DAO type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.source.database.AppCacheDataBase
import com.landeto.execinsights.data.source.database.AppDataCacheDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *     Koin single definition for AppDataCacheDao
 *  ============================================================================================
 */
internal object AppDataCacheDaoProvider : Function2<Scope, ParametersHolder, AppDataCacheDao> {
    /**
     * Nothing is built here, so every resolution yields the same AppCacheDataBase object, and its
     * lifetime is not tied to any Koin scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppDataCacheDao {
        // If AppCacheDataBase does not implement AppDataCacheDao, the cast throws
        // ClassCastException when Koin resolves the DAO.
        return AppCacheDataBase as AppDataCacheDao
    }
}
