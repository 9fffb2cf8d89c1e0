/*
 * Defers resolving StagesOfBreachFactorDetailUseCase until invoked, using the component's own
 * scope when it has one and otherwise the Koin root scope.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.domain.usecase.risk.StagesOfBreachFactorDetailUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class StagesOfBreachFactorDetailUseCaseProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> StagesOfBreachFactorDetailUseCase) {
    /**
     * Each call here performs a fresh get. Whether repeated calls return one shared instance or
     * new ones therefore depends on how the type is registered.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): StagesOfBreachFactorDetailUseCase =
        when (thisInject) {
            is KoinScopeComponent -> thisInject.scope

            else -> thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            StagesOfBreachFactorDetailUseCase::class,
            qualifier,
            parameters,
        )
}
