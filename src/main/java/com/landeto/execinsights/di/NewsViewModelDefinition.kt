/*
 * Creates a NewsViewModel for Koin, pulling its analytics manager, news data-fetch service,
 * article DAO and telemetry helper from the scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.viewmodel.NewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsViewModelDefinition : Function2<Scope, ParametersHolder, NewsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): NewsViewModel {
        // The DAO is injected directly alongside the fetch service, so a registered article DAO
        // definition is also required.
        return NewsViewModel(
            analyticsManager = scope.get(),
            newsDataFetchService = scope.get(),
            newsArticleDao = scope.get(),
            openTelemetryUtil = scope.get()
        )
    }
}
