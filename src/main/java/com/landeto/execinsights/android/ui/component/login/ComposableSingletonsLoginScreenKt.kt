package com.landeto.execinsights.android.ui.component.login

import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle

/**
 * Object wrapper for storing composable lambdas to maintain stability in Compose lambdas caching.
 */
@OptIn(ComposeCompilerApi::class)
internal object ComposableSingletonsLoginScreenKt {
    /**
     * Lambda composable used for rendering the email address text label inside the login screen.
     *
     * Displays localized "Email Address" text styled with large medium bold typography
     * and the stage breach detail text color.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda_1 = composableLambdaInstance(
        646783946,
        false,
        @Composable {
            // The label is resolved from resources on each composition, so it follows the current
            // locale. Nothing is captured from outside, so this single shared instance can be
            // reused by every caller.
            Text(
                text = stringResource(id = R.string.email_address),
                style = textLargeMediumBoldStyle,
                color = CustomColor.stageBreachDetailTextColor
            )
        }) as Function2<Composer, Int, Unit>
}
