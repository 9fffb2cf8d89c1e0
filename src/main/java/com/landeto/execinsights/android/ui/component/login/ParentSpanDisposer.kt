/*
 * When the effect is disposed, it gets a util from createOpenTelemetryUtil and stops that util's
 * parent span.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.DisposableEffectResult
import com.landeto.execinsights.module.createOpenTelemetryUtil

internal class ParentSpanDisposer : DisposableEffectResult {
    override fun dispose() {
        createOpenTelemetryUtil().stopParentSpan()
    }
}
