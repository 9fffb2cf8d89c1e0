package com.landeto.execinsights.android.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

/**
 * Wraps a shared reference so readers see null after disposal instead of a stale interaction.
 */
class InteractionDisposableEffectResult<T>(
    private val interaction: Ref.ObjectRef<T?>
) : DisposableEffectResult {
    // Drops the held interaction when the effect leaves the composition
    override fun dispose() {
        interaction.element = null
    }
}
