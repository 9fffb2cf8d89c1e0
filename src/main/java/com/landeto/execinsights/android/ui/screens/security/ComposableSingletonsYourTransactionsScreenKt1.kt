package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Kept as an object property, this list-item lambda is created once and reused by every caller.
 */
@Suppress("ktlint:standard:package-name")
internal object ComposableSingletonsYourTransactionsScreenKt1 {
    // List item that fills the parent's height with the malicious transaction view
    val content: @Composable LazyItemScope.() -> Unit = {
        RenderMaliciousTransactionView(Modifier.fillParentMaxHeight(1.0f))
    }
}
