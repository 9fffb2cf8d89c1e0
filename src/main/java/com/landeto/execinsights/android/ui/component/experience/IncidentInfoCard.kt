/*
 * Renders a card with an optional icon and a title in one row, and a count in large bold text
 * below them. Colors, corner radius, spacing and text sizes come from the shared theme objects.
 * Each image and text gets a test tag from a string resource formatted with tagIdentifier, so
 * tests can find the parts of one card by that identifier. A preview composable draws the card
 * with sample values.
 */
package com.landeto.execinsights.android.ui.component.experience

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.FontType
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.theme.dimen.TextSize
import com.landeto.execinsights.android.utils.addTestTag

@Composable
fun IncidentInfoCard(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes icon: Int? = null,
    number: Long,
    tagIdentifier: String
) {
    // The caller's modifier comes before background and padding, so any size or placement it sets
    // also covers the rounded background, and the small padding sits inside that background.
    Column(
        modifier = modifier
            .background(
                CustomColor.cardBackgroundColor,
                RoundedCornerShape(AppDimens.defaultDimens.small)
            )
            .padding(AppDimens.defaultDimens.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // When icon is null, no image is drawn, but the spacer below is still added, so the
            // title keeps a minor-width gap at its start.
            icon?.let {
                // The title is reused as the content description, so screen readers announce the
                // icon with the same text as the label beside it.
                Image(
                    painter = painterResource(icon),
                    contentDescription = title,
                    modifier = Modifier
                        .addTestTag(stringResource(R.string.tag_icon, tagIdentifier))
                )
            }
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.minor))
            Text(
                modifier = Modifier.addTestTag(stringResource(R.string.tag_text, tagIdentifier)),
                text = title,
                color = CustomColor.lightContrastTextColor,
                fontSize = TextSize.small,
                fontWeight = FontWeight.Normal,
                fontFamily = FontType.interVariable
            )
        }
        // toString prints the raw digits with no grouping, so 7689 shows as "7689".
        Text(
            modifier = Modifier.addTestTag(stringResource(R.string.tag_count, tagIdentifier)),
            text = number.toString(),
            color = CustomColor.contrastTextColor,
            fontSize = TextSize.huge,
            fontWeight = FontWeight.Bold,
            fontFamily = FontType.interRegular
        )
    }
}

@Preview
@Composable
fun IncidentInfoCardPreview() {
    IncidentInfoCard(
        title = "Total Incidents",
        icon = R.drawable.user,
        number = 7689,
        tagIdentifier = ""
    )
}
