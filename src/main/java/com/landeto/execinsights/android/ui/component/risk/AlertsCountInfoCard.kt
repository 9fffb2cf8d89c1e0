/*
 * Draws a full-width rounded card with an optional icon and the ongoing alert count in one row,
 * and a fixed ongoing-alerts label beneath them. The caller supplies only the drawable and the
 * number. Colors, spacing and text styles come from the theme objects, and each visible element
 * gets a test tag from a string resource.
 */
package com.landeto.execinsights.android.ui.component.risk

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header5
import com.landeto.execinsights.android.utils.textNormalStyle

@Composable
fun AlertsCountInfoCard(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    count: Long = 0L
) {
    // Background comes before padding, so the rounded card color fills the area behind the large
    // inner padding, not just the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = CustomColor.cardBackgroundColor,
                shape = RoundedCornerShape(AppDimens.defaultDimens.small)
            )
            .padding(AppDimens.defaultDimens.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null icon draws nothing here, but the spacer below still runs, so the count then
            // starts offset by the small dimension.
            icon?.let {
                // Color.Unspecified keeps the drawable's own colors untinted. The description
                // embeds the count, so 3 gives "3 ongoing alerts".
                Icon(
                    painter = painterResource(it),
                    contentDescription = "$count ongoing alerts",
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_alerts_widget_ongoing_icon)),
                    tint = Color.Unspecified
                )
            }

            Spacer(Modifier.width(AppDimens.defaultDimens.small))

            // The Long is shown as plain digits with no grouping or abbreviation, so 1500 renders
            // as 1500.
            Text(
                text = count.toString(),
                modifier = Modifier
                    .addTestTag(stringResource(R.string.tag_alerts_widget_ongoing_count)),
                color = CustomColor.lightContrastTextColor,
                style = header5
            )
        }

        Text(
            text = stringResource(R.string.risk_alerts_ongoing),
            modifier = Modifier
                .addTestTag(stringResource(R.string.tag_alerts_widget_ongoing_text)),
            color = CustomColor.subTitleGray,
            style = textNormalStyle
        )
    }
}
