/*
 * Wraps a Koin lookup of StagesOfBreachDataUseCase in a zero-argument function, so callers can
 * fetch it lazily, once or repeatedly.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachDataUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class StagesOfBreachDataUseCaseProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> StagesOfBreachDataUseCase) {
    /**
     * A null qualifier or parameters value passes straight to get, which asks for the unqualified
     * definition with no parameters. A missing definition surfaces as the exception Koin's get
     * throws.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): StagesOfBreachDataUseCase =
        when (thisInject) {
            is KoinScopeComponent -> thisInject.scope

            else -> thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            StagesOfBreachDataUseCase::class,
            qualifier,
            parameters,
        )
}
