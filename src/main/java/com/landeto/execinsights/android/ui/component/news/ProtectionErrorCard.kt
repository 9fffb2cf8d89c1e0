/*
 * Renders a bordered card that reports a failure to load protection data for the item at position
 * index, with an icon and headline, a divider, a short description and a "try again" text. The
 * index is formatted into one base tag, and every test tag inside the card is built from that
 * base, so each card in a list gets distinct tags. The only interaction is a tap on the retry
 * text, which calls onClick; the caller decides what retrying means.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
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
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.android.utils.textNormalThinStyle

@Composable
fun ProtectionErrorCard(
    index: Int,
    onClick: () -> Unit
) {
    // Base tag for this card; the index keeps tags distinct when several cards are shown at once,
    // and the tags below nest this value inside other format strings.
    val tag = stringResource(R.string.tag_news_threat_data_protection, index)
    val defaultDimens = AppDimens.defaultDimens
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = AppDimens.defaultDimens.huge6)
            .addTestTag(tag = stringResource(R.string.tag_segment_ctrl, tag)),
        shape = RoundedCornerShape(defaultDimens.normal),
        colors = CardDefaults.cardColors(
            containerColor = CustomColor.cardBackgroundColor,
        ),
        border = BorderStroke(
            width = defaultDimens.mini,
            color = CustomColor.trafficIncidentLightGray,
        )
    ) {
        // Fills the card and centers its children vertically, so when the minimum height exceeds
        // the content, the block sits in the middle rather than at the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(defaultDimens.large),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = defaultDimens.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null description keeps screen readers from announcing this decorative icon,
                // and an unspecified tint draws the drawable in its own colors instead of the
                // content color.
                Icon(
                    painter = painterResource(id = R.drawable.placeholder),
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppDimens.defaultDimens.xxLarge)
                        .addTestTag(tag = stringResource(R.string.tag_icon, tag)),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(defaultDimens.normal))
                Text(
                    stringResource(id = R.string.protection_error_message),
                    modifier = Modifier
                        .addTestTag(
                            tag = stringResource(
                                R.string.tag_news_threat_data_protection_status,
                                tag
                            )
                        ),
                    color = CustomColor.lighterContrastTextColor,
                    style = textLargeBold
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = defaultDimens.normal, end = defaultDimens.normal),
                thickness = defaultDimens.mini,
                color = CustomColor.dimColor
            )
            // This tag reuses the headline's status tag with a suffix, so tests can tell the two
            // texts apart while both still carry the card's base tag.
            Text(
                stringResource(id = R.string.error_loading_short_description),
                modifier = Modifier
                    .addTestTag(
                        tag = stringResource(
                            R.string.tag_news_threat_data_protection_status,
                            tag
                        ) + "_description"
                    )
                    .padding(
                        start = defaultDimens.xxLarge,
                        top = defaultDimens.normal
                    ),
                color = CustomColor.lightContrastTextColor,
                style = textNormalThinStyle
            )

            // Uses the same xxLarge start padding as the description, so the two lines start at
            // the same indent.
            Text(
                stringResource(id = R.string.try_again),
                modifier = Modifier
                    .padding(start = defaultDimens.xxLarge).clickable {
                        // Runs on every tap of the retry text; the card body around it has no
                        // click handler of its own.
                        onClick.invoke()
                    },
                color = CustomColor.blue,
                style = textNormalThinStyle
            )
        }
    }
}
