package com.landeto.execinsights.android.ui.component.login

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.compose.rememberNavController

/**
 * Object wrapper for storing composable lambdas to maintain stability in Compose lambdas caching.
 */
@OptIn(ComposeCompilerApi::class)
internal object ComposableSingletonsOTPScreenKt {
    /**
     * Lambda composable used for rendering the top header of the One-Time Password (OTP) verification screen.
     *
     * Renders the OTP-specific header UI.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda_1 = composableLambdaInstance(
        -189166820,
        false,
        @Composable {
            // The header takes no arguments, so this lambda holds no state and one shared instance
            // serves every use.
            OtpScreenHeaderUI()
        }) as Function2<Composer, Int, Unit>

    /**
     * Lambda composable used to render the OTP verification screen
     * with a freshly remembered navigation controller.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda_2 = composableLambdaInstance(
        1420466261,
        false,
        @Composable {
            // The remembered controller lives only as long as this composition. It is kept across
            // recompositions, but a new composition gets a new controller with its own back stack.
            OTPScreen(navController = rememberNavController())
        }) as Function2<Composer, Int, Unit>
}
