/*
 * Looks up a TopUrlCategoryUseCase through Koin each time it is invoked, preferring a
 * KoinScopeComponent's scope and falling back to the root scope.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.domain.usecase.security.TopUrlCategoryUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TopUrlCategoryUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) {
    /**
     * The opt-in covers the scopeRegistry access, which is used only when the component has no
     * scope of its own.
     */
    @OptIn(KoinInternalApi::class)
    operator fun invoke(): TopUrlCategoryUseCase {
        val scope = (component as? KoinScopeComponent)?.let { it.scope }
            ?: component.getKoin().scopeRegistry.rootScope

        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
