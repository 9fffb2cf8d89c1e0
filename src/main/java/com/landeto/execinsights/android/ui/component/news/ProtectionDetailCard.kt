/*
 * Renders one news threat's protection block as a bordered card: a header with a status icon and
 * label, a divider, a "required for protection" heading, then one row per threat item showing
 * whether it is entitled and deployed. ProtectionDetailCard picks its colours, icon and label from
 * the raw protection status string through helpers in this package. It then hands each
 * SpecificThreatData to the private CloudProtectionView. A single tag identifier, built from the
 * card's index, is threaded through every test tag so each card's elements can be told apart.
 */
package com.landeto.execinsights.android.ui.component.news

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.component.risk.IconWithText
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textLargeBold
import com.landeto.execinsights.android.utils.textLargeMediumBoldStyle
import com.landeto.execinsights.model.news.SpecificThreatData
import com.landeto.execinsights.utils.SharedUtils

/**
 * Index only feeds the test tags; the visual output depends on threatData and protectionStatus
 * alone. An empty threatData list still draws the header, divider and heading, with no item rows
 * beneath.
 */
@Composable
fun ProtectionDetailCard(
    threatData: List<SpecificThreatData>,
    protectionStatus: String,
    index: Int
) {

    // Formats the index into a per-card identifier, which then fills the format argument of every
    // other tag string in this card and its rows.
    val tagIdentifier = stringResource(R.string.tag_news_threat_data_protection,index)

    // Background and border both come from protectionStatus, and the border reuses the same colour
    // as the status text below, so the outline and the label always match.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = AppDimens.defaultDimens.huge6)
            .addTestTag(stringResource(R.string.tag_segment_ctrl,tagIdentifier)),
        shape = RoundedCornerShape(AppDimens.defaultDimens.normal),
        colors = CardDefaults.cardColors(
            containerColor = getProtectionStatusColor(protectionStatus),
        ),
        border = BorderStroke(
            AppDimens.defaultDimens.mini,
            getProtectionTextColor(protectionStatus)
        )
    ) {
        // fillMaxSize with Center means that when the content is shorter than the card's minimum
        // height (huge6), it sits vertically centred rather than pinned to the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppDimens.defaultDimens.large),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppDimens.defaultDimens.extraSmall),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon lookup receives the status after snake_case-to-lowerCamelCase
                // conversion, while the colour and label helpers receive the raw string. Tint
                // Unspecified draws the drawable in its own colours instead of the content colour.
                // A null description leaves the icon out of accessibility, since the label next to
                // it carries the status.
                Icon(
                    painter = painterResource(getProtectionIcon(with(SharedUtils) { protectionStatus.snakeToLowerCamelCase() })),
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppDimens.defaultDimens.xxLarge)
                        .addTestTag(stringResource(R.string.tag_icon,tagIdentifier)),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(AppDimens.defaultDimens.normal))

                // getProtectionStatus returns a string resource id, which is resolved here.
                Text(
                    text = stringResource(id = getProtectionStatus(protectionStatus)),
                    modifier = Modifier.addTestTag(stringResource(R.string.tag_news_threat_data_protection_status,tagIdentifier)),
                    color = getProtectionTextColor(protectionStatus),
                    style = textLargeBold
                )
            }
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppDimens.defaultDimens.normal,
                        end = AppDimens.defaultDimens.normal
                    ),
                thickness = AppDimens.defaultDimens.mini,
                color = CustomColor.dimColor
            )
            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            // The xxLarge start padding matches the indent used by each item's name and row in
            // CloudProtectionView, so the heading and the items line up.
            Text(
                text = stringResource(id = R.string.required_for_protection),
                modifier = Modifier.padding(start = AppDimens.defaultDimens.xxLarge),
                color = CustomColor.contrastTextColor,
                style = textLargeMediumBoldStyle
            )

            Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))

            // Items render in list order, one CloudProtectionView each, all sharing this card's
            // tagIdentifier.
            threatData.forEach { item ->
                CloudProtectionView(
                    item.name,
                    item.deployed,
                    item.entitled,
                    tagIdentifier
                )

            }

        }
    }
}


/**
 * Draws one threat item: its name, then a row with two icon-and-label pairs. Each pair shows the
 * normal cloud icon when its flag is true and the crossed one when it is false. Entitled always
 * comes first and deployed second.
 */
@Composable
private fun CloudProtectionView(
    threatDetailName: String,
    deployed: Boolean,
    entitled: Boolean,
    tagIdentifier : String = ""
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = threatDetailName,
            modifier = Modifier.padding(start = AppDimens.defaultDimens.xxLarge),
            color = CustomColor.contrastTextColor,
            style = label
        )

        Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal))
        // The tag comes from tagIdentifier alone, not the item, so every row within one card
        // carries the same tag.
        Row(
            modifier = Modifier
                .padding(start = AppDimens.defaultDimens.xxLarge)
                .addTestTag(stringResource(R.string.tag_news_threat_data_cloud_protection_seg,tagIdentifier)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // For example, entitled = true and deployed = false shows the plain cloud beside
            // "entitled" and the crossed cloud beside "deployed".
            IconWithText(
                icon = if (entitled) R.drawable.cloud_posture else R.drawable.cloud_posture_cross,
                text = stringResource(id = R.string.entitled)
            )

            // A fixed extraLarge height is given because a VerticalDivider inside a Row has no
            // height of its own to fill.
            VerticalDivider(
                modifier = Modifier
                    .padding(
                        start = AppDimens.defaultDimens.small,
                        end = AppDimens.defaultDimens.small
                    )
                    .height(AppDimens.defaultDimens.extraLarge),
                thickness = AppDimens.defaultDimens.minor
            )

            IconWithText(
                icon = if (deployed) R.drawable.cloud_posture else R.drawable.cloud_posture_cross,
                text = stringResource(id = R.string.deployed)
            )
        }
    }
}
