/*
 * Draws a card for a count of ongoing risk alerts: a row holding an optional icon and the count in
 * large type, with a fixed label underneath. The caller's modifier comes first in the chain,
 * followed by full width, a rounded card background and inner padding. Test tags read from string
 * resources mark the icon, the count and the label.
 */
package com.landeto.execinsights.android.ui.component.experience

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
import androidx.compose.ui.text.font.FontWeight

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.textLargeBold

@Composable
fun AlertsCountInfoCard(
    modifier: Modifier = Modifier,
    icon: Int? = R.drawable.ic_risk_alert,
    count: Long
) {
    // Background is applied before padding, so the rounded fill covers the padded area and the
    // content sits inside it.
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
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passing null for icon hides only the icon; the spacer below still renders.
            if (icon != null) {
                // The content description is the count itself, so accessibility services announce
                // the number rather than a fixed name. Tint Unspecified keeps the drawable's own
                // colors.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = count.toString(),
                    modifier = Modifier.addTestTag(stringResource(id = R.string.tag_alerts_widget_ongoing_icon)),
                    tint = Color.Unspecified
                )
            }
            // This spacer is always added, so with no icon the count starts indented by the small
            // dimension.
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))
            // The count is shown through toString with no grouping, so 1200 appears as "1200".
            Text(
                text = count.toString(),
                modifier = Modifier.addTestTag(stringResource(id = R.string.tag_alerts_widget_ongoing_count)),
                color = CustomColor.lightContrastTextColor,
                fontSize = TextSize.huge,
                fontFamily = FontType.interVariable,
                style = textLargeBold
            )
        }
        // The label comes from a resource with no arguments, so its text does not change with
        // count.
        Text(
            text = stringResource(id = R.string.risk_alerts_ongoing),
            modifier = Modifier.addTestTag(stringResource(id = R.string.tag_alerts_widget_ongoing_text)),
            color = CustomColor.subTitleGray,
            fontSize = TextSize.normal,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interVariable
        )
    }
}
