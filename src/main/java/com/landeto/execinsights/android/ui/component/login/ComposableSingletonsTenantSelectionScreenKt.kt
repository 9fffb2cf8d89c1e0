package com.landeto.execinsights.android.ui.component.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle

/**
 * Object wrapper for storing composable lambdas to maintain stability in Compose lambdas caching.
 */
internal object ComposableSingletonsTenantSelectionScreenKt {
    /**
     * Lambda composable used for rendering the Logout button content.
     *
     * Displays the logout icon and localized text ("Logout") styled with bold typography.
     */
    val lambda_1: @Composable RowScope.() -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_logout),
                contentDescription = null,
                tint = CustomColor.blue
            )
            // Children of the row are placed in the order written. This fixed gap keeps the label
            // from touching the icon, so it must stay between them.
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.extraSmall))
            // The icon has a null content description, so accessibility services skip it. This
            // text is the button's only spoken label, and its blue matches the icon tint so both
            // read as one control.
            Text(
                text = stringResource(id = R.string.logout),
                style = textLargeMediumBoldStyle,
                color = CustomColor.blue,
            )
        }

    /**
     * Lambda composable used for rendering the back-to-login button content.
     *
     * Displays localized "Back To Login" text styled with bold typography.
     */
    val lambda_2: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.back_to_login),
                style = textLargeMediumBoldStyle,
                color = CustomColor.blue,
            )
        }
}
