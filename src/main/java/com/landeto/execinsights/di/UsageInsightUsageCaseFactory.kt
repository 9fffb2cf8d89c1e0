/*
 * Koin definition function that builds an UsageInsightUsageCase from the ApplicationRepository
 * resolved in the calling scope.
 */
package com.landeto.execinsights.di

import com.landeto.execinsights.data.repository.ApplicationRepository
import com.landeto.execinsights.domain.usecase.application.UsageInsightUsageCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UsageInsightUsageCaseFactory : (Scope, ParametersHolder) -> UsageInsightUsageCase {
    /**
     * Unlike the risk factories, this depends on ApplicationRepository, which must be resolvable
     * here or Koin throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        UsageInsightUsageCase(scope.get<ApplicationRepository>())
}
