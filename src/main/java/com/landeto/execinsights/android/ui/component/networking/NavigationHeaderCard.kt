/*
 * Draws a full-width white row with an icon, a one-line title and, only when drill-down is
 * supported, a trailing forward arrow. The tag identifier is formatted into two string resources
 * to build the test tags for the icon and the title. A preview function renders the card with
 * sample values.
 */
package com.landeto.execinsights.android.ui.component.networking

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

/**
 * The icon is a drawable resource id passed to painterResource. The title also serves as the
 * icon's content description.
 */
@Composable
fun NavigationHeaderCard(
    title: String,
    icon: Int,
    isDrillDownSupport: Boolean,
    tagIdentifier: String = ""
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
            .padding(AppDimens.defaultDimens.normal2)
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = title,
            modifier = Modifier.addTestTag(stringResource(id = R.string.tag_app_exp_icon, tagIdentifier))
        )

        Spacer(Modifier.width(AppDimens.defaultDimens.large))
        // weight(1f) gives the title all the width left after the icon, the spacers and the
        // optional arrow. A long title is then cut to one line with an ellipsis instead of pushing
        // the arrow out of the row.
        Text(
            text = title,
            modifier = Modifier
                .weight(weight = 1f)
                .addTestTag(tag = stringResource(id = R.string.tag_app_exp_title, tagIdentifier)),
            color = CustomColor.riskArcRiskTextColor,
            fontSize = TextSize.large,
            fontFamily = FontType.interVariable,
            lineHeight = TextSize.xxLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The arrow has a null content description and no test tag. Without drill-down, the
        // weighted title takes up the freed width.
        if (isDrillDownSupport) {
            Spacer(Modifier.width(AppDimens.defaultDimens.large2))
            Image(
                painter = painterResource(id = R.drawable.arrow_forward24),
                contentDescription = null,
                modifier = Modifier.size(AppDimens.defaultDimens.large2)
            )
        }
    }
}

@Composable
@Preview
fun NavigationHeaderCardPreview() {
    // tagIdentifier is omitted here, so both test tags are formatted with the empty default.
    NavigationHeaderCard(title = "Header", icon = R.drawable.warning, isDrillDownSupport = true)
}
