/*
 * Resolves TopRiskyLocationsUseCase through Koin whenever the function value is invoked. Creating
 * the provider does no lookup, so it cannot fail for lack of a definition.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.domain.usecase.risk.TopRiskyLocationsUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TopRiskyLocationsUseCaseProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> TopRiskyLocationsUseCase) {
    /**
     * Scoped components see the definitions of their own scope, and others use the root scope,
     * which needs the internal-API opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TopRiskyLocationsUseCase =
        when (thisInject) {
            is KoinScopeComponent -> thisInject.scope

            else -> thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            TopRiskyLocationsUseCase::class,
            qualifier,
            parameters,
        )
}
