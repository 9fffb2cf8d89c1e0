/*
 * Renders a bordered, clickable card that announces a new feature, with an icon on the left and a
 * title above a subtitle on the right. Each inner element gets a test tag built by formatting a
 * tag string resource with tagIdentifier, so tests can tell several cards on one screen apart. A
 * tap anywhere on the card calls onClick, and a preview function shows the card with sample
 * values.
 */
package com.landeto.execinsights.android.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.header2
import com.landeto.execinsights.android.utils.label

/**
 * Card that informs users
 * about a new feature.
 */
@Composable
fun NewFeatureCard(
    @DrawableRes icon: Int,
    title: String,
    subTitle: String,
    onClick: () -> Unit,
    tagIdentifier: String
) {
    // The clickable modifier sits on the Card itself, so the whole card, border included, is the
    // tap target rather than only the icon or text.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        border = BorderStroke(
            AppDimens.defaultDimens.mini,
            CustomColor.dimColor
        )
    ) {
        // The white background is applied before the padding, so the normal2 inset is also white;
        // the background tag resolves to the tag_background resource formatted with tagIdentifier.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White)
                .padding(AppDimens.defaultDimens.normal2)
                .addTestTag(
                    stringResource(com.landeto.execinsights.android.R.string.tag_background, tagIdentifier)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is wrapped in a padded Box so it keeps a small inset of its own, apart from
            // the row padding.
            Box(
                modifier = Modifier
                    .padding(AppDimens.defaultDimens.small),
                contentAlignment = Alignment.TopStart,
            ) {
                // The image is loaded with vectorResource, so icon must point to a vector
                // drawable.
                Image(
                    imageVector = ImageVector.vectorResource(icon),
                    contentDescription = "",
                    modifier = Modifier
                        .addTestTag(
                            stringResource(com.landeto.execinsights.android.R.string.tag_icon, tagIdentifier)
                        )
                )
            }

            // The gap between icon and text is this small spacer plus the column's start padding
            // of normal2.
            Spacer(modifier = Modifier.width(AppDimens.defaultDimens.small))

            // Centers the two text lines vertically inside the column, while the row centers the
            // column against the icon.
            Column(
                modifier = Modifier.padding(start = AppDimens.defaultDimens.normal2),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Uses the header2 style and the breach title color, which sets it apart from the
                // gray subtitle below.
                Text(
                    text = title,
                    modifier = Modifier
                        .addTestTag(stringResource(com.landeto.execinsights.android.R.string.tag_feature_title, tagIdentifier)),
                    color = CustomColor.stageBreachTitleTextColor,
                    style = header2
                )

                // Keeps a fixed normal2 gap between the title and the subtitle.
                Spacer(modifier = Modifier.height(AppDimens.defaultDimens.normal2))

                Text(
                    text = subTitle,
                    modifier = Modifier.addTestTag(
                        stringResource(com.landeto.execinsights.android.R.string.tag_feature_subhead, tagIdentifier)
                    ),
                    color = CustomColor.subTitleGray,
                    style = label
                )
            }
        }
    }
}

/**
 * Preview only; onClick does nothing here.
 */
@Preview(showBackground = true)
@Composable
fun PreviewNewFeatureCard() {
    NewFeatureCard(
        icon = com.landeto.execinsights.android.R.drawable.landeto,
        title = "ISP Link Analysis",
        subTitle = "This feature is coming soon",
        onClick = {},
        tagIdentifier = ""
    )
}
