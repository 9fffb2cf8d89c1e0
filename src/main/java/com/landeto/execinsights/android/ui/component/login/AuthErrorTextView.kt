/*
 * Shows an authentication error as red text preceded by a warning icon, in a top-aligned row
 * pushed down from the content above by extra-large top padding.
 */
package com.landeto.execinsights.android.ui.component.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.label

@Composable
fun AuthErrorTextView(message: String) {
    Row(
        modifier = Modifier.padding(top = AppDimens.defaultDimens.extraLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With a null content description, screen readers skip the icon, so the message text alone
        // conveys the error.
        Icon(
            painter = painterResource(id = R.drawable.login_warning),
            contentDescription = null,
            tint = CustomColor.paleRed,
            modifier = Modifier.padding(AppDimens.defaultDimens.minor)
        )
        // The text is clayRed while the icon is tinted paleRed, so the two use different shades.
        Text(
            text = message,
            color = CustomColor.clayRed,
            style = label
        )
    }
}
