/*
 * Koin definition producing a NewsRecordsUseCase from one argument resolved out of the scope by
 * type.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.domain.usecase.news.NewsRecordsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsRecordsUseCaseDefinition : Function2<Scope, ParametersHolder, NewsRecordsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): NewsRecordsUseCase {
        // Params from the caller are never read.
        return NewsRecordsUseCase(scope.get())
    }
}
