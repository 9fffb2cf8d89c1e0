/*
 * Hands Koin the NewsArticleDao by casting the NewsArticleDataBase object to that type, so every
 * resolution yields that same object.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.source.database.NewsArticleDao
import com.landeto.execinsights.data.source.database.NewsArticleDataBase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ============================================================================================
 *      Koin single definition for NewsArticleDao
 *  ============================================================================================
 */
internal object NewsArticleDaoProvider : Function2<Scope, ParametersHolder, NewsArticleDao> {
    /**
     * Nothing is constructed here, so the DAO lives as long as NewsArticleDataBase itself, not as
     * long as any Koin scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsArticleDao {
        // If NewsArticleDataBase does not implement NewsArticleDao, the cast throws
        // ClassCastException on resolution.
        return NewsArticleDataBase as NewsArticleDao
    }
}
