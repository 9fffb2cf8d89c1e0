/*
 * Supplies a StagesOfBreachContributingFactorDetailsUseCase as a plain function value that Koin
 * resolves afresh on every call. The scope choice, qualifier and parameters are fixed at
 * construction, and nothing is cached here.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachContributingFactorDetailsUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class StagesOfBreachContributingFactorDetailsUseCaseProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> StagesOfBreachContributingFactorDetailsUseCase) {
    /**
     * A KoinScopeComponent resolves from its own scope, and any other component falls back to the
     * root scope. That fallback goes through scopeRegistry, which is why this opt-in is needed.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): StagesOfBreachContributingFactorDetailsUseCase =
        when (thisInject) {
            is KoinScopeComponent -> thisInject.scope

            else -> thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            StagesOfBreachContributingFactorDetailsUseCase::class,
            qualifier,
            parameters,
        )
}
