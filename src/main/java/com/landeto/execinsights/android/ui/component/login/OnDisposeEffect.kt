/*
 * Disposable effect body that sets nothing up and returns a ParentSpanDisposer, so leaving the
 * composition stops the parent span.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

private object OnDisposeEffect : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = ParentSpanDisposer()
}
