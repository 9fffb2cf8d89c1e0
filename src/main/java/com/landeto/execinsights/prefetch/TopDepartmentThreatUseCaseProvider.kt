/*
 * Resolves a TopDepartmentThreatUseCase from Koin on demand, using the component's own scope when
 * it is a KoinScopeComponent and the root scope otherwise.
 */
package com.landeto.execinsights.prefetch

import com.landeto.execinsights.domain.usecase.security.TopDepartmentThreatUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TopDepartmentThreatUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) {
    @OptIn(KoinInternalApi::class)
    operator fun invoke(): TopDepartmentThreatUseCase {
        val scope = (component as? KoinScopeComponent)?.let { it.scope }
            ?: component.getKoin().scopeRegistry.rootScope

        // The requested type is inferred from the return type. A null qualifier selects the
        // unqualified definition, and the parameters lambda, when present, supplies injection
        // arguments on every invoke.
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
