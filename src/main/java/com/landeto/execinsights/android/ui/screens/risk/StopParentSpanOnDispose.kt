/*
 * Returned from a DisposableEffect, so leaving composition tells the view model to stop its parent
 * span.
 */
package com.landeto.execinsights.android.ui.screens.risk

import androidx.compose.runtime.DisposableEffectResult

import com.landeto.execinsights.viewmodel.RiskViewModel

class StopParentSpanOnDispose(private val viewModel: RiskViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopParentSpan()
    }
}
