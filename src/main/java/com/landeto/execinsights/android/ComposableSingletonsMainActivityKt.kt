/*
 * Builds one nested composable tree from three stored lambdas: lambda3 wraps lambda2 in
 * ApplicationTheme, and lambda2 places lambda1's MainAppScreen inside a full-screen Surface.
 */
package com.landeto.execinsights.android

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.landeto.execinsights.android.ui.navigation.MainAppScreen

object ComposableSingletonsMainActivityKt {
    internal val lambda1: @Composable () -> Unit =
        { MainAppScreen() }
    /**
     * The background colour is read from MaterialTheme when this runs, so it comes from the theme
     * that lambda3 wraps around it.
     */
    internal val lambda2: @Composable () -> Unit =
        {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
                content = lambda1,
            )
        }
    internal val lambda3: @Composable () -> Unit =
        { ApplicationTheme(content = lambda2) }
}
