/*
 * Exposes two lazy-list item lambdas, each taken from a singleton object, so every reference
 * shares one instance instead of building a new lambda.
 */
package com.landeto.execinsights.android.ui.screens.security

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:package-name")
internal val lambda1: @Composable LazyItemScope.() -> Unit =
    ComposableSingletonsYourTransactionsScreenKt1.content

@Suppress("ktlint:standard:package-name")
internal val lambda2: @Composable LazyItemScope.() -> Unit =
    ComposableSingletonsYourTransactionsScreenKt2.content
