package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.DisposableEffectResult
import com.landeto.execinsights.viewmodel.LoginViewModel

/**
 * [DisposableEffectResult] of the tenant selection screen's `DisposableEffect`.
 * Calling [dispose] tells [LoginViewModel] to stop the active login parent span.
 */
internal class StopParentSpanOnDispose(
    private val loginViewModel: LoginViewModel,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change, ending the span
     * with the screen.
     */
    override fun dispose() = loginViewModel.stopParentSpan()
}
